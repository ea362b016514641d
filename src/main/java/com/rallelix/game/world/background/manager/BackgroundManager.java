/*
 * Keeps a Game reference and three RGB triples; the constructor calls init, whose body is empty.
 */
package com.rallelix.game.world.background.manager;

import com.rallelix.game.main.Game;

public class BackgroundManager {

	Game game;
	
	double[] skyColor = new double[]{0.1,0.1,0.6};
	double[] nightColor = new double[]{0.2,0.2,0.3};
	
	double[] currentColor = new double[]{0,0,0};
	
	
	public BackgroundManager(Game game){
		this.game = game;
		init();
	}

	private void init() {
	}

	
}
