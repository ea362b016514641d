/*
 * Polls LWJGL's current keyboard state for the actions defined in Key.
 */
package com.rallelix.game.keying;

import org.lwjgl.input.Keyboard;

public class KeyManager {

	public static boolean keyPressed(Key key){
		return whichKeyPressed(key) != -1;
	}

	/**
	 * Returns the index of the first held code in the action's list, or -1 if none is held; for
	 * SELECTINV, key 1 gives 0 and key 0 gives 9.
	 */
	public static int whichKeyPressed(Key key){
		for(int i = 0;i < key.key.length; i++){
		if(Keyboard.isKeyDown(key.key[i])){
			return i;
		}
		}
		return -1;
	}
	
}
