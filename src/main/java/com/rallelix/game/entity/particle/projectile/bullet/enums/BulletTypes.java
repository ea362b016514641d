/*
 * Catalogue of bullet kinds, each holding one prebuilt bullet made with a null Game. Calling
 * setBullet replaces it for all users.
 */
package com.rallelix.game.entity.particle.projectile.bullet.enums;

import com.rallelix.game.entity.particle.projectile.bullet.Bullet;
import com.rallelix.game.entity.particle.projectile.bullet.type.BulletSteel;

public enum BulletTypes {
	STEEL(new BulletSteel(null));

	private Bullet bullet;

	BulletTypes(Bullet bullet) {
		this.setBullet(bullet);
	}

	public Bullet getBullet() {
		return bullet;
	}

	public void setBullet(Bullet bullet) {
		this.bullet = bullet;
	}

}
