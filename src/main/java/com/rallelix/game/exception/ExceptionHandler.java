/*
 * Crash reporter for uncaught throwables. It logs a random phrase, the thread name, the exception
 * and its stack frames, then an environment summary of library, OpenGL, game, OS and Java
 * versions, adapter, memory, run time and average FPS, and finally exits the VM.
 * registerExceptionHandler must run first so that it acts as the default handler for threads that
 * lack their own, and handle can also be called directly.
 */
package com.rallelix.game.exception;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.main.Component;
import com.rallelix.game.main.log.Logger;

import java.util.Random;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * One entry is picked uniformly for each report, and entries can be added freely because the
	 * index is bounded by the array length.
	 */
	public static String[] randomPhrase = { "God Danget Bert!", "Notch hacked us!", "Its Quillons Fault!", "SwordsMiner.exe has stopped working.",

	"BSOD!", "The Cookies were burnt!", "Please leave a message never.", "Ahh poop.",

	"You are reading an error message.", "Enter random phrase here.", "5/0 = Error.",

	"404 Access Farted.", "q42 derailed the thread!", "You pooyeti!", "I did it! I found my puppy named steam!",

	"Tam smells like cheese", "Guns were easier to fix that this.", "The angel of death, ironic? No?",

	"Glowmancer lied. He used shaders. Maybe a shader caused this error?", "LWJGL may rule Java2D, but it still sucks!",

	"More Tetris? Pshh.", "I bet if I had MERCury, This wouldve crashed faster.",

	"i miss playing like a desert miss rainbow", "Alons-y Alonso!", "JGO? More like q42GO.",

	"Im the man who's going to burn your house down!", "* With the lemons.", "Starlentils knows waaay too much about OpenGL.",

	"Hollis? You want to talk to me- oh yeah, the error; ", "..then it goes through the fragment shade- oh yeah, the error; ",

	"Milo, stop being a pooyeti!", "No I am not adding pooyetiplanes, Milo.", "If only KV liked errors; ",

	"It exists! The padded room!", "I want to go to the padded room );.", "Screw it, who cares about padded rooms.",

	"I DID IT! IM FINALLY IN THE PADDED ROO- oh yeah, the error; ", "Oh I need permission to display errors now, Bertie? " };

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		handle(t, e);
	}

	public static void handle(Thread t, Throwable e) {
		Random rand = new Random();
		int phrase = rand.nextInt(randomPhrase.length);
		Logger.printerr(randomPhrase[phrase] + " It seems the game has stopped working. Message the developer this lovely log for assistance.");
		Logger.printerr("The Stacktrace is as follows.\n");
		// Only the frames of e itself are listed, and a cause chain is not walked.
		StackTraceElement[] ste = e.getStackTrace();

		Logger.printerr("Error in " + t.getName() + ": " + e.toString());
		for (int i = 0; i < ste.length; i++) {
			Logger.printerr(ste[i].toString());
		}
		// These blank lines go straight to stderr and bypass Logger's formatting.
		System.err.print('\n');
		Logger.printerr("A detailed walkthrough of the enviroment as follows.");
		System.err.print('\n');
		Logger.printerr("LWJGL Version: " + Sys.getVersion());
		// A GL context is needed for glGetString below; if create fails, or the display's context
		// belongs to another thread, the version shows as null and the report goes on.
		if (!Display.isCreated()) {
			try {
				Display.create();
			} catch (LWJGLException ex) {
			}
		}
		String openGLVersion = null;
		try {
			openGLVersion = GL11.glGetString(GL11.GL_VERSION);
		} catch (RuntimeException ex) {
		}
		Logger.printerr("OpenGL Version: " + openGLVersion);
		Logger.printerr("Game Version: " + Component.getVersion());
		// Replacing "amd" with "x" turns an "amd64" arch into "x64".
		Logger.printerr("OS: " + System.getProperty("os.name") + " " + System.getProperty("os.arch").replace("amd", "x"));
		Logger.printerr("Java Version: " + System.getProperty("java.version"));
		// Only the adapter name before the first comma is shown; an unknown adapter shows as null.
		Logger.printerr("Graphics Card: " + String.valueOf(Display.getAdapter()).split(",")[0] + " v" + Display.getVersion());
		Logger.printerr("Maximum Available Memory: " + Runtime.getRuntime().maxMemory() + " bytes");
		// Used memory is heap allocated minus heap free; for example, 256 MB total with 100 MB
		// free reports 156 MB used.
		Logger.printerr("Used Memory: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + " bytes");
		Logger.printerr("Free Memory: " + Runtime.getRuntime().freeMemory() + " bytes");
		Logger.printerr("Running Time: " + GDisplay.getRunTime());
		Logger.printerr("Average FPS: " + GDisplay.averageFPS());
		System.err.print('\n');
		Logger.printerr("The Virtual Machine will now exit. Have a good day!");
		// Status 1 ends the whole VM, so this method never returns and the remaining threads stop
		// with it.
		System.exit(1);
	}

	/**
	 * Call this once at startup, because throwables raised before it runs are not reported here.
	 * It also names this class in the sun.awt.exception.handler property.
	 */
	public static void registerExceptionHandler() {
		Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
		System.setProperty("sun.awt.exception.handler", ExceptionHandler.class.getName());
	}

}
