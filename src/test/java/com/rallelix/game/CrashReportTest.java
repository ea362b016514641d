package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.exception.ExceptionHandler;
import com.rallelix.game.main.Component;
import com.rallelix.game.main.log.LogManager;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/**
 * Job 16: an uncaught error, or an OpenGL older than 1.5, prints the whole report to the console
 * and the log, then the process exits with 1.
 */
public class CrashReportTest {

	private static final String[] REPORT = { "It seems the game has stopped working.", "The Stacktrace is as follows.", "LWJGL Version: ", "OpenGL Version: ", "Game Version: 0.2.2 DEV", "OS: ", "Java Version: ", "Graphics Card: ", "Maximum Available Memory: ", "Used Memory: ", "Free Memory: ", "Running Time: ", "Average FPS: ", "The Virtual Machine will now exit. Have a good day!" };

	/**
	 * Boots the handler and the log as Component.main does, then lets an error escape a thread;
	 * with WINDOW set, while this thread holds the window and its OpenGL context.
	 */
	public static void main(String[] args) throws Exception {
		ExceptionHandler.registerExceptionHandler();
		LogManager.hookSystemStreams();
		if (System.getenv("WINDOW") != null) {
			Display.create();
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("Forced crash");
			}
		});
		thread.start();
		thread.join();
	}

	@Test
	public void anUncaughtErrorReportsTheEnvironmentAndExits() throws Exception {
		GameProcess crash = new GameProcess(CrashReportTest.class.getName());
		assertEquals(crash.output(), 1, crash.exitCode());
		String log = GameProcess.read("log/logs.txt");
		for (String line : REPORT) {
			assertTrue(line, crash.output().contains(line) && log.contains(line));
		}
		assertTrue(log.contains("Error in Thread-0: java.lang.IllegalStateException: Forced crash"));
		assertTrue(log.contains("CrashReportTest$1.run"));
	}

	@Test
	public void anErrorOffTheWindowsThreadIsReportedToo() throws Exception {
		GameProcess crash = new GameProcess(CrashReportTest.class.getName(), "WINDOW", "1");
		assertEquals(crash.output(), 1, crash.exitCode());
		for (String line : REPORT) {
			assertTrue(line, crash.output().contains(line));
		}
	}

	@Test
	public void anOpenGLOlderThanOnePointFiveEndsTheGame() throws Exception {
		GameProcess game = new GameProcess(Component.class.getName(), "MESA_GL_VERSION_OVERRIDE", "1.4");
		assertEquals(game.output(), 1, game.exitCode());
		assertTrue(game.output().contains("UncompatibleOpenGLException: Graphics card does not have needed OpenGL support."));
		for (String line : REPORT) {
			assertTrue(line, game.output().contains(line));
		}
		assertFalse(game.output().contains("Starting Logo Sequence"));
	}
}
