/*
 * Ties a Player to an inventory manager and a GUI manager and drives both from the global
 * registries. Construction registers the instance with TickRegistry and RenderRegistry, and each
 * tick or render is passed on to the inventory first, then the GUI.
 */
package com.rallelix.game.player.manager;

import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.render.IRenderable;
import com.rallelix.game.render.RenderRegistry;
import com.rallelix.game.tick.ITickable;
import com.rallelix.game.tick.TickRegistry;

public class PlayerManager implements ITickable, IRenderable{

	public Player player;
	private PlayerInventoryManager inventory;
	private PlayerGUIManager gui;		
	
	/**
	 * Registers itself with both static registries, where it keeps ticking and rendering until a
	 * loaded player replaces its player.
	 */
	public PlayerManager(Player player){
		this.player = player;
		this.setInventory(new PlayerInventoryManager(this));
		this.setGui(new PlayerGUIManager(this));
		TickRegistry.registerTickable(this);
		RenderRegistry.registerRenderable(this);
	}
	
	public void render() {
		getInventory().render();
		getGui().render();
	}
	
	public void tick() {
		getInventory().tick();
		getGui().tick();
	}
	
	public PlayerInventoryManager getInventory() {
		return this.inventory;
	}
	/**
	 * A replacement takes effect on the next tick or render, because both methods read the
	 * managers through the getters.
	 */
	public void setInventory(PlayerInventoryManager inventory) {
		this.inventory = inventory;
	}
	public PlayerGUIManager getGui() {
		return this.gui;
	}
	public void setGui(PlayerGUIManager gui) {
		this.gui = gui;
	}
}
