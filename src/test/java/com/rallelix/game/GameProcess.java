package com.rallelix.game;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A JVM of its own running a main class in the test's working directory, with the test's display
 * and class path; its console is kept line by line with the time each line came.
 */
public class GameProcess {
	private final Process process;
	private final List<String> lines = new ArrayList<String>();
	private final List<Long> times = new ArrayList<Long>();

	public GameProcess(String mainClass, String... environment) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), mainClass);
		for (int i = 0; i < environment.length; i += 2) {
			builder.environment().put(environment[i], environment[i + 1]);
		}
		process = builder.redirectErrorStream(true).start();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						synchronized (lines) {
							lines.add(line);
							times.add(System.currentTimeMillis());
						}
					}
				} catch (Exception e) {
				}
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * The time the first line holding text came, waiting up to 30 seconds for it.
	 */
	public long waitFor(String text) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			synchronized (lines) {
				for (int l = 0; l < lines.size(); l++) {
					if (lines.get(l).contains(text)) {
						return times.get(l);
					}
				}
			}
			Thread.sleep(100);
		}
		fail("No \"" + text + "\" in:\n" + output());
		return 0;
	}

	public String output() {
		synchronized (lines) {
			return String.join("\n", lines);
		}
	}

	public int exitCode() throws InterruptedException {
		if (!process.waitFor(30, TimeUnit.SECONDS)) {
			kill();
			fail("Still running:\n" + output());
		}
		return process.exitValue();
	}

	public void kill() throws InterruptedException {
		process.destroyForcibly().waitFor();
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
	}
}
