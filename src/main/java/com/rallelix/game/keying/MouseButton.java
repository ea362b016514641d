/*
 * Names the mouse button indices: left 0, right 1, and ALT 2.
 */
package com.rallelix.game.keying;

public enum MouseButton {
	
	RIGHT(1),LEFT(0),ALT(2);

	public int key;
	
	MouseButton(int i){
		this.key = i;
	}
}
