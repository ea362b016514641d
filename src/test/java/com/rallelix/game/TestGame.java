package com.rallelix.game;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.main.Component;
import com.rallelix.game.main.Game;
import com.rallelix.game.render.RenderRegistry;
import com.rallelix.game.tick.TickRegistry;

import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Robot;
import java.awt.event.InputEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Builds the window once through GDisplay, the way Component's loop does, then starts games the
 * way the logo sequence does. Input goes through the X server with java.awt.Robot.
 */
public class TestGame {
	public static Component comp;
	public static Robot robot;

	/**
	 * A new Game on the shared window. The registries are static, so the managers of earlier
	 * games are dropped first.
	 */
	public static Game start() {
		if (comp == null) {
			comp = new Component();
			comp.display = new GDisplay(comp);
			comp.display.tick();
			try {
				robot = new Robot();
			} catch (AWTException e) {
				throw new IllegalStateException(e);
			}
			robot.setAutoDelay(20);
		}
		release();
		TickRegistry.tickable.clear();
		RenderRegistry.renderable.clear();
		comp.stopLogoSequence();
		comp.startGame();
		aim(Display.getWidth() * 3 / 4, Display.getHeight() / 2);
		return Game.getGame();
	}

	/**
	 * Takes the Pooyeti out of the world, for tests it would get in the way of, and lets the
	 * player land.
	 */
	public static Game startWithoutEnemy() {
		Game game = start();
		game.entityManager.getEntities().clear();
		frames(100);
		return game;
	}

	/**
	 * One pass of Component's loop: the game ticks, then the display renders and reads input.
	 */
	public static void frames(int n) {
		for (int i = 0; i < n; i++) {
			Game.getGame().tick();
			comp.display.tick();
		}
	}

	/**
	 * Moves the pointer to window pixel (x, y), counted from the bottom left like Mouse.getX/getY.
	 */
	public static void aim(int x, int y) {
		robot.mouseMove(Display.getX() + x, Display.getY() + Display.getHeight() - 1 - y);
		for (int i = 0; i < 100 && (Mouse.getX() != x || Mouse.getY() != y); i++) {
			settle();
		}
	}

	/**
	 * Moves the pointer onto world pixel (x, y) through the camera.
	 */
	public static void aimAtWorld(int x, int y) {
		aim((int) Math.ceil((x - GDisplay.getCamera().getX()) * Display.getWidth() / GDisplay.getCamera().getFovX()),
				(int) Math.ceil((y - GDisplay.getCamera().getY()) * Display.getHeight() / GDisplay.getCamera().getFovY()));
	}

	/**
	 * The colour the window shows at world pixel (x, y).
	 */
	public static Color pixelAtWorld(int x, int y) {
		return robot.getPixelColor(Display.getX() + (int) ((x - GDisplay.getCamera().getX()) * Display.getWidth() / GDisplay.getCamera().getFovX()),
				Display.getY() + Display.getHeight() - 1 - (int) ((y - GDisplay.getCamera().getY()) * Display.getHeight() / GDisplay.getCamera().getFovY()));
	}

	public static void assertColor(Color expected, Color actual) {
		assertTrue("expected " + expected + " but was " + actual, Math.abs(expected.getRed() - actual.getRed()) <= 3
				&& Math.abs(expected.getGreen() - actual.getGreen()) <= 3 && Math.abs(expected.getBlue() - actual.getBlue()) <= 3);
	}

	public static void keyDown(int awtKey, int lwjglKey) {
		robot.keyPress(awtKey);
		waitKey(lwjglKey, true);
	}

	public static void keyUp(int awtKey, int lwjglKey) {
		robot.keyRelease(awtKey);
		waitKey(lwjglKey, false);
	}

	/**
	 * Holds a key for one tick of the game.
	 */
	public static void tap(int awtKey, int lwjglKey) {
		keyDown(awtKey, lwjglKey);
		frames(1);
		keyUp(awtKey, lwjglKey);
	}

	private static void waitKey(int lwjglKey, boolean down) {
		for (int i = 0; i < 100 && Keyboard.isKeyDown(lwjglKey) != down; i++) {
			settle();
		}
	}

	public static void buttonDown(int awtMask, int lwjglButton) {
		robot.mousePress(awtMask);
		waitButton(lwjglButton, true);
	}

	public static void buttonUp(int awtMask, int lwjglButton) {
		robot.mouseRelease(awtMask);
		waitButton(lwjglButton, false);
	}

	/**
	 * Holds a mouse button for one tick of the game, then one tick without it.
	 */
	public static void click(int awtMask, int lwjglButton) {
		buttonDown(awtMask, lwjglButton);
		frames(1);
		buttonUp(awtMask, lwjglButton);
		frames(1);
	}

	private static void waitButton(int lwjglButton, boolean down) {
		for (int i = 0; i < 100 && Mouse.isButtonDown(lwjglButton) != down; i++) {
			settle();
		}
	}

	/**
	 * Turns the wheel by one notch; positive is towards the user. The turn is read on the next tick.
	 */
	public static void wheel(int notches) {
		robot.mouseWheel(notches);
		settle();
		settle();
	}

	private static void settle() {
		robot.delay(10);
		Display.processMessages();
	}

	/**
	 * Lets go of every mouse button a test may have left held, and drops any wheel turn.
	 */
	public static void release() {
		for (int b = 0; b < 3; b++) {
			if (Mouse.isButtonDown(b)) {
				robot.mouseRelease(InputEvent.getMaskForButton(b == 0 ? 1 : b == 1 ? 3 : 2));
			}
		}
		settle();
		Mouse.getDWheel();
	}
}
