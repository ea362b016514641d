/*
 * Wood arrow that takes an ItemArrowWood as its item and texture and deals 100 damage to each
 * entity it hits.
 */
package com.rallelix.game.entity.particle.projectile.arrow.type;

import com.rallelix.game.entity.particle.projectile.arrow.Arrow;
import com.rallelix.game.inventory.item.type.ItemArrowWood;
import com.rallelix.game.main.Game;

public class ArrowWood extends Arrow {

	private static final long serialVersionUID = 5165710486092886849L;

	public ArrowWood(Game game) {
		super(game, new ItemArrowWood());
		this.setDamage(100);
	}

}
