/*
 * Catalogue of arrow kinds, each holding one prebuilt arrow made with a null Game and shared by
 * every user of the constant.
 */
package com.rallelix.game.entity.particle.projectile.arrow.enums;

import com.rallelix.game.entity.particle.projectile.arrow.Arrow;
import com.rallelix.game.entity.particle.projectile.arrow.type.ArrowWood;

public enum ArrowTypes {
	WOOD(new ArrowWood(null));

	private Arrow arrow;

	ArrowTypes(Arrow arrow) {
		this.setArrow(arrow);
	}

	public Arrow getArrow() {
		return arrow;
	}

	public void setArrow(Arrow arrow) {
		this.arrow = arrow;
	}

}
