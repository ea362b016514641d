/*
 * Base bullet that flies at speed 16 with gravityFactor 0, so it has no gravity pull. Unlike
 * Arrow, it does not take the item's texture, so subclasses must set it.
 */
package com.rallelix.game.entity.particle.projectile.bullet;

import com.rallelix.game.entity.particle.projectile.Projectile;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.main.Game;

public abstract class Bullet extends Projectile {

	private static final long serialVersionUID = 4572920922499457077L;
	protected Item item;

	public Bullet(Game game, Item item) {
		super(game);
		this.item = item;
		this.setSpeed(16);
		this.healthMax = 8192;
		this.gravityFactor = 0;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

}
