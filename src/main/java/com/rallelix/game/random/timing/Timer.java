package com.rallelix.game.random.timing;

/**
 * Counts elapsed whole seconds in time on its own thread.
 */
public class Timer implements Runnable {
	private volatile Thread thread;
	public int time = 0;
	public volatile boolean run = false;
	
	public Timer(){}
	
	public Timer start() {
		run = true;
		thread = new Thread(this);
		thread.setName("Timer");
		thread.start();
		return this;
	}
	
	/**
	 * The loop reads run only after its sleep, so time can still rise once more; then its thread
	 * ends, even if start has been called again meanwhile.
	 */
	public Timer stop() {
		run = false;
		thread = null;
		return this;
	}

	public Timer reset() {
		stop();
		time = 0;
		return this;
	}

	public void run() {
		while (run && thread == Thread.currentThread()) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			time ++;
		}
	}
	
	public void dispose() {
		stop();
	}
}
