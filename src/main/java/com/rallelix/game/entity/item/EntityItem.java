/*
 * Dropped item in the world: an 8 by 8 particle that holds an ItemStack and draws with its item's
 * texture. Every hook it overrides is empty, so death, movement, surface and entity hits and its
 * per-tick step do nothing here.
 */
package com.rallelix.game.entity.item;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.particle.Particle;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.main.Game;

public class EntityItem extends Particle
{

	private static final long serialVersionUID = 7947002500678399823L;

	public ItemStack itemStack;

	public EntityItem(Game game, ItemStack item)
	{
		super(game);
		this.setSize(8, 8);
		this.jumpMax = 0;
		this.ladderClimbFactor = 0;
		this.healthMax = 4;
		this.itemStack = item;
		this.texture = item.getItem().texture;
	}

	@Override
	protected void dead()
	{
	}

	@Override
	protected void movement()
	{
	}

	@Override
	protected void hitSurface()
	{
	}

	@Override
	protected void hitEntity(Entity e)
	{
	}

	@Override
	public void etick()
	{
	}
}
