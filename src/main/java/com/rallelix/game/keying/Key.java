/*
 * Maps each game action to the keyboard codes that trigger it; SELECTINV lists the number keys
 * from 1 to 9 and then 0.
 */
package com.rallelix.game.keying;

import org.lwjgl.input.Keyboard;

public enum Key {
	
	JUMP(Keyboard.KEY_W),
	RIGHT(Keyboard.KEY_D),
	SKIP(Keyboard.KEY_SPACE),
	LEFT(Keyboard.KEY_A),
	SELECTINV(Keyboard.KEY_1,Keyboard.KEY_2,Keyboard.KEY_3,Keyboard.KEY_4,Keyboard.KEY_5,Keyboard.KEY_6,Keyboard.KEY_7,Keyboard.KEY_8,Keyboard.KEY_9,Keyboard.KEY_0),
	OPENINV(Keyboard.KEY_TAB);
	
	/**
	 * Order matters, because KeyManager reports the index of the first held code in this array.
	 */
	public int[] key;
	
	Key(int... i){
		key = i;
	}
}
