/*
 * Global tickable list that tick walks in registration order; adding entries mid-loop makes the
 * iterator throw.
 */
package com.rallelix.game.tick;

import java.util.ArrayList;

public class TickRegistry {

	public static ArrayList<ITickable> tickable = new ArrayList<ITickable>();

	public static void tick() {
		for (ITickable tick : tickable) {
			tick.tick();
		}
	}

	public static void registerTickable(ITickable tick) {
		tickable.add(tick);
	}
}
