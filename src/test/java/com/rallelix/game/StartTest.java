/*
 * Starts the game's main class as a separate process through GameProcess, then waits for its log
 * lines in the order the game prints them. The first test checks how long the logo stays up, then
 * reads the window's title and size from xwininfo and checks the log file. The second test presses
 * space with java.awt.Robot while the logo shows and expects the game to start sooner. Both tests
 * kill the process in finally, so a failed assertion leaves no game window running.
 */
package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.main.Component;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Jobs 1 and 2: Component.main boots the window, shows the logo, then starts the game.
 */
public class StartTest {

	@Test
	public void bootsTheWindowThenTheLogoThenTheGame() throws Exception {
		new File("log").mkdirs();
		// A line from an earlier run is planted first so that the later startsWith check proves
		// the log is appended to rather than replaced.
		Files.write(new File("log/logs.txt").toPath(), "An earlier boot.\n".getBytes("UTF-8"));
		GameProcess game = new GameProcess(Component.class.getName());
		try {
			game.waitFor("Graphics card compatible.");
			game.waitFor("User has a mouse wheel.");
			long logo = game.waitFor("Starting Logo Sequence");
			long start = game.waitFor("Started Game");
			// The test reads the waitFor results as milliseconds: a logo at 1000 and a start at
			// 4500 gives 3500, which passes.
			assertTrue("logo shown for " + (start - logo) + " ms", start - logo >= 3000 && start - logo <= 6000);
			game.waitFor("World generated.");
			String window = "";
			// Polls up to 50 times, 100 ms apart, about five seconds, until the title carries the
			// frame counter.
			for (int i = 0; i < 50 && !window.contains("FPS: "); i++) {
				Thread.sleep(100);
				window = window();
			}
			// The window's line must begin with a hexadecimal id, carry a numeric FPS in its
			// title, and give a size of 960x540 at any offset.
			assertTrue(window, window.matches("\\s*0x\\w+ \"Project NAH! - FPS: \\d+\".* 960x540\\+.*"));
			String log = GameProcess.read("log/logs.txt");
			assertTrue(log.startsWith("An earlier boot."));
			assertTrue(log.contains("Game Boot.") && log.contains("Display created.") && log.contains("Started Game"));
			assertFalse(game.output(), game.output().contains("Exception"));
		} finally {
			game.kill();
		}
	}

	@Test
	public void spaceSkipsTheLogo() throws Exception {
		GameProcess game = new GameProcess(Component.class.getName());
		try {
			long logo = game.waitFor("Starting Logo Sequence");
			// Keys go to the window under the pointer, the centre of the screen.
			Robot robot = new Robot();
			robot.mouseMove(640, 360);
			robot.keyPress(KeyEvent.VK_SPACE);
			robot.delay(300);
			robot.keyRelease(KeyEvent.VK_SPACE);
			// The 2500 ms bound sits below the 3000 ms that the logo lasts when untouched.
			assertTrue(game.waitFor("Starting Game") - logo < 2500);
		} finally {
			game.kill();
		}
	}

	/**
	 * The game window's line of xwininfo: its id, title and geometry.
	 */
	private static String window() throws Exception {
		Process xwininfo = new ProcessBuilder("xwininfo", "-root", "-tree").start();
		BufferedReader in = new BufferedReader(new InputStreamReader(xwininfo.getInputStream()));
		String found = "";
		// If several windows match, the last one listed wins.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.contains("\"Project NAH!")) {
				found = line;
			}
		}
		// Waiting only after the output has been read to its end keeps xwininfo from blocking on a
		// full pipe.
		xwininfo.waitFor();
		return found;
	}
}
