/*
 * Fighter with 50 health, 7 melee, a 100-tick attack cooldown in place of Fighter's 25, spawn
 * point (64, 872) and pooyeti biped textures.
 */
package com.rallelix.game.entity.enemy.type;

import com.rallelix.game.entity.enemy.extensions.Fighter;
import com.rallelix.game.main.Game;

public class Pooyeti extends Fighter
{

	private static final long serialVersionUID = -1042298525469134923L;

	public Pooyeti(Game game)
	{
		super(game);

		this.gravityFactor = 4;
		this.x = 64;
		this.y = 872;
		this.setUnlocalizedName("/pooyeti/skin/pooyeti");

		this.setAttackSpeed(100);
		this.setWalkSpeed(1);
		this.setMelee(7);
		this.setHealth(50);
	}
}
