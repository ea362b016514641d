/*
 * Keeps the game's entity list and registers itself so the tick and render registries drive every
 * entity each frame. It also answers hit queries against the list. After each tick, particles
 * beyond the MAX_ENTITIES limit are removed, scanning from the front of the list.
 */
package com.rallelix.game.entity;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.particle.Particle;
import com.rallelix.game.main.Game;
import com.rallelix.game.render.IRenderable;
import com.rallelix.game.render.RenderRegistry;
import com.rallelix.game.tick.ITickable;
import com.rallelix.game.tick.TickRegistry;

import java.awt.Rectangle;
import java.util.ArrayList;

public class EntityManager implements ITickable, IRenderable {	
	private Game game;
	private ArrayList<Entity> entities;

	public static int MAX_ENTITIES = 128;
	
	public EntityManager(Game game) {
		this.game = game;
		TickRegistry.registerTickable(this);
		RenderRegistry.registerRenderable(this);
		setEntities(new ArrayList<Entity>());
	}

	public void render() {
		for(int i = 0; i < getEntities().size(); i++) {
			getEntities().get(i).render();
		}
	}

	public void tick() {
		// The size is re-read on every pass, so entities appended during the loop are ticked in
		// the same pass.
		for(int i = 0; i < getEntities().size(); i++) {
			getEntities().get(i).tick();
		}
		
		//Counts all entities
		int count = entities.size();
				
		if(count > MAX_ENTITIES) {			
			boolean particlesRemoved = false;
			// Drops surplus particles; other entities are skipped
			int index = 0;
			// i counts only removals, because a skipped non-particle undoes its increment. With
			// 130 entities and the limit 128, the first two particles in list order are removed.
			for(int i = 0; i < count - MAX_ENTITIES && index < entities.size(); i++) {
				if(entities.get(index) instanceof Particle) {
					entities.remove(index);
					particlesRemoved = true;
				} else {
					index++;
					i--;
				}
				
				// Gives up once the scan has passed MAX_ENTITIES slots without finding any
				// particle.
				if(index >= MAX_ENTITIES && !particlesRemoved) {
					return;
				}
			}
		}
	}
	
	public void addEntity(Entity e) {
		this.getEntities().add(e);
	}
	
	public ArrayList<Entity> getEntities() {
		return entities;
	}
	public void setEntities(ArrayList<Entity> entities) {
		this.entities = entities;
	}
	public Entity getEntityAtPixel(int x, int y) {
		// Returns the first match in list order, or null when no entity contains the point.
		for(Entity entity : this.getEntities()) {
			if(entity.contains(x, y)) {
				return entity;
			}
		}
		return null;
	}
	
	public Entity getEntityThatIntersects(Rectangle b) {
		for(Entity entity : this.getEntities()) {
			if(entity.intersects(b)) {
				return entity;
			}
		}
		return null;
	}
	
	public void removeEntity(Entity entity) {
		getEntities().remove(entity);
	}

	public ArrayList<Entity> getEntitysThatIntersects(Rectangle b) {
		ArrayList<Entity> e = new ArrayList<Entity>();
		for(Entity entity : this.getEntities()) {
			if(entity.intersects(b)) {
				e.add(entity);
			}
		}
		return e;
	}

}
