package com.rallelix.game.keying;

/**
 * Codes are LWJGL Keyboard key codes. A constant may list several codes, and their order sets the
 * index whichKeyPressed returns.
 */
public enum Key {
	
	JUMP(17),
	RIGHT(32),
	SKIP(57),
	LEFT(30),
	SELECTINV(2,3,4,5,6,7,8,9,10,11),
	OPENINV(15);
	
	public int[] key;
	
	Key(int... i){
		key = i;
	}
}
