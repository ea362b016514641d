/*
 * Steel bullet that deals 10 damage per hit. It copies its texture from the ItemBulletSteel that
 * the Bullet constructor has just stored.
 */
package com.rallelix.game.entity.particle.projectile.bullet.type;

import com.rallelix.game.entity.particle.projectile.bullet.Bullet;
import com.rallelix.game.inventory.item.type.ItemBulletSteel;
import com.rallelix.game.main.Game;

public class BulletSteel extends Bullet {

	private static final long serialVersionUID = -2564059658256443589L;

	public BulletSteel(Game game) {
		super(game, new ItemBulletSteel());
		this.setDamage(10);
		this.texture = this.item.texture;
	}

}
