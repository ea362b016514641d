package com.rallelix.game.keying;

import org.lwjgl.input.Mouse;

public class MouseManager {

	/**
	 * The wheel's direction since the last call: 1 up, -1 down, 0 when it did not turn.
	 */
	public static int mouseDir(){
		return Integer.signum(Mouse.getDWheel());
	}

	/**
	 * True while the LWJGL button with the given key is held down.
	 */
	public static boolean mouseButtonPressed(MouseButton button){
		return Mouse.isButtonDown(button.key);
	}
	
}
