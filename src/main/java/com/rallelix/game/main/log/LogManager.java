/*
 * Redirects System.out and System.err so that everything printed also goes to log/logs.txt, and
 * keeps the file's earlier contents ahead of the new output.
 */
package com.rallelix.game.main.log;

import com.rallelix.game.main.stream.MultiOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;

public class LogManager {

	private static PrintStream 
	oldError,
	oldOutput;


	public static void hookSystemStreams() throws Exception {

		oldOutput = System.out;
		oldError = System.err;

		File f = new File("log/logs.txt");
		if(!f.exists()){
			new File("log").mkdirs();
			f.createNewFile();
		}
		// The whole old log is read into memory first, because opening a PrintStream on the same
		// file truncates it.
		BufferedReader br = new BufferedReader(new FileReader(f));
		StringBuilder sb = new StringBuilder();
		String line = br.readLine();
		while (line != null) {
			sb.append(line);
			sb.append(System.lineSeparator());
			line = br.readLine();
		}
		String oldLog = sb.toString();
		
		PrintStream logOutput = new PrintStream(f);
		// println adds one more line break, so an empty old log leaves a blank first line.
		logOutput.println(oldLog);
		logOutput.println("Game Boot.");

			System.setOut(new PrintStream(new MultiOutputStream(oldOutput, logOutput)));
			System.setErr(new PrintStream(new MultiOutputStream(oldError, logOutput)));
			
			br.close();
	}
}
