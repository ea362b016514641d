/*
 * Holds one play session: start builds the chunk manager, the player and the entity manager and
 * adds one Pooyeti. tick and render then drive the chunks, the player and the global registries,
 * in that order. These fields stay null until start runs, so tick and render need start to run
 * first.
 */
package com.rallelix.game.main;

import com.rallelix.game.entity.EntityManager;
import com.rallelix.game.entity.enemy.type.Pooyeti;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.main.log.Logger;
import com.rallelix.game.render.RenderRegistry;
import com.rallelix.game.tick.TickRegistry;
import com.rallelix.game.world.chunk.manager.ChunkManager;

public class Game {
	
	//Main Objects
	
	public Component comp;
	public ChunkManager chunkManager;
	public Player player;
	public EntityManager entityManager;
	
	/**
	 * Set by each constructor call, so getGame returns the most recently created Game, which
	 * MathHelper's raycasts query.
	 */
	static Game instance;
	
	//Bootup
	
	public Game(Component component){
		this.comp = component;
		instance = this;
	}
	
	public void start(){
		Logger.println("Started Game");
		chunkManager = new ChunkManager(this);
		player = new Player(this);
		entityManager = new EntityManager(this);
		entityManager.addEntity(new Pooyeti(this));
	}
	
	public void render(){
		chunkManager.render();
		player.render();
		RenderRegistry.render();
	}
	
	public void tick(){
		chunkManager.tick();
		player.tick();
		TickRegistry.tick();
	}
	
	public void stop(){
		
	}
	
	// GETTERS AND SETTERS
	
	public static Game getGame(){return instance;}
}
