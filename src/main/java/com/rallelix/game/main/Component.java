/*
 * Boots the program: main installs the exception handler and the log hook, then builds the display
 * and starts a thread that runs a fixed-rate loop. Each pass of the loop ticks the active services
 * (the game first, then the logo sequence) and then the display, and sleeps away the rest of a 60
 * FPS frame. The game and the logo sequence are switched on and off through start and stop methods
 * that create or drop the object together with its flag; tick and render check only the flags.
 */
package com.rallelix.game.main;

import com.rallelix.game.branding.LogoSequence;
import com.rallelix.game.display.GDisplay;
import com.rallelix.game.exception.ExceptionHandler;
import com.rallelix.game.main.log.LogManager;
import com.rallelix.game.main.log.Logger;

public class Component implements Runnable {

	//Main Objects

	private Thread thread;
	public GDisplay display;
	/**
	 * run is a boxed Boolean, so values() assigns it before the loop thread exists.
	 */
	public Boolean run;
	public boolean gameOn;
	
	//Services Vars

	private Game game;

	private boolean logoSequenceOn;
	private LogoSequence logoSequence;


	//Bootup

	private static String version = "0.2.2 DEV";

	long lastLoopTime = System.nanoTime();
	final int TARGET_FPS = 60;
	/**
	 * 1,000,000,000 ns / 60 gives 16,666,666 ns per frame.
	 */
	final long OPTIMAL_TIME = 1000000000 / TARGET_FPS;



	/**
	 * Boot method
	 */

	public static void main(String[] args) throws Exception{
		Logger.println("Virtual Machine Initiated.");
		ExceptionHandler.registerExceptionHandler();
		LogManager.hookSystemStreams();
		Logger.println("SAGL hooked into virtual machine. Logging will begin from this point.");
		Logger.println("Initiating components.");
		Component comp = new Component();
		comp.createDisplay();
	}

	private void createDisplay(){
		Logger.println("Creating display.");
		display = new GDisplay(this);
		Logger.println("Display created.");
		values();
		Logger.println("Starting main game thread.");
		// The thread starts last, so the display already exists when run() first ticks it.
		thread = new Thread(this);
		thread.start();
	}

	public void createComponents(){
		Logger.println("Component initiated. Starting game. \n");
		startLogoSequence();
	}

	private void values(){
		run = false;
	}


	//Tick and Render

	@Override
	public void run(){
		startComp();
		// Ends after stopComp sets run to false; the current pass still finishes.
		while(run){
			lastLoopTime = System.nanoTime();
			tick();
			display.tick();
			try {
				// A 4 ms tick gives (-4,000,000 + 16,666,666) / 1,000,000 = 12 ms of sleep. If a
				// frame runs longer than 16.6 ms the delay is negative, Thread.sleep throws, and
				// the empty catch continues the loop at once.
				Thread.sleep((lastLoopTime-System.nanoTime() + OPTIMAL_TIME)/1000000);
			} catch (Exception exception) {
			}
		}
	}


	private void tick(){
		if(gameOn){game.tick();}
		if(logoSequenceOn){logoSequence.tick();}
	}

	private void startComp(){
		run = true;
	}

	public void stopComp(){
		run = false;
	}

	//Service Toggle


	public void startGame(){
		Logger.println("Starting Game");
		game = new Game(this);
		gameOn = true;
		game.start();
	}

	public void stopGame(){
		Logger.println("Stopping Game");
		game.stop();
		game = null;
		gameOn = false;
	}

	public void startLogoSequence(){
		Logger.println("Starting Logo Sequence");
		logoSequence = new LogoSequence(this);
		logoSequenceOn = true;
	}

	public void stopLogoSequence(){
		Logger.println("Stopping Logo Sequence");
		logoSequence = null;
		logoSequenceOn = false;
	}

	public void render(){
		if(gameOn){game.render();}
		if(logoSequenceOn){logoSequence.render();}
	}

	//Utility

	public boolean isRunning(){
		return run;
	}

	// GETTERS AND SETTERS

	public GDisplay getDisplay(){
		return display;
	}

	public static String getVersion(){
		return version;
	}

}
