package com.rallelix.game.entity.particle.projectile;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.particle.Particle;
import com.rallelix.game.main.Game;

import java.util.ArrayList;

/**
 * Base for damaging particles: each hit on a non-particle entity counts towards pierceMax, and
 * reaching it sets health to 0.
 */
public abstract class Projectile extends Particle {

	private static final long serialVersionUID = 1265812165660727975L;
	private int pierce, pierceMax, dmg;
	ArrayList<Entity> imune = new ArrayList<Entity>();

	public Projectile(Game game) {
		super(game);
		// Despite its name, setPierce sets the hit limit, so by default a projectile dies after
		// one hit.
		this.setPierce(1);
	}

	@Override
	protected void hitSurface() {
		game.entityManager.removeEntity(this);
	}

	@Override
	protected void hitEntity(Entity e) {
		// Entities in the imune list and other particles are never damaged and never count as a
		// hit. A hit entity joins the list, so each takes one hit however often it is met.
		if (!imune.contains(e) && !(e instanceof Particle)) {
			e.damage(this.getDamage());
			imune.add(e);
			pierce++;
		}
	}

	@Override
	public void etick() {
		super.etick();
		// Uses >= so extra hits in the same tick past the limit still end it.
		if (pierce >= this.pierceMax)
			this.setHealth(0);
	}

	public void setPierce(int pierce) {
		this.pierceMax = pierce;
	}

	public int getDamage() {
		return dmg;
	}

	public void setDamage(int dmg) {
		this.dmg = dmg;
	}

	public void setImuneEntity(Entity e) {
		this.imune.add(e);
	}

	@Override
	protected void dead() {
		game.entityManager.removeEntity(this);
	}

}
