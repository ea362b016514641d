/*
 * Contract for anything TickRegistry updates: it calls tick on each registered instance.
 */
package com.rallelix.game.tick;

public interface ITickable {

	public abstract void tick();

}
