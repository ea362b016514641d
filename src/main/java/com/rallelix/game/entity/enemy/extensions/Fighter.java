/*
 * Enemy biped that chases one target and hits whatever it touches. Entity.tick calls movement,
 * which turns the fighter toward the target, walks it closer and, while anything overlaps it,
 * deals melee damage and knockback on a cooldown. The swing flags set there are animated later by
 * Biped's etick. erender mirrors the whole body by side before Biped draws it.
 */
package com.rallelix.game.entity.enemy.extensions;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.norm.biped.Biped;
import com.rallelix.game.main.Game;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

public abstract class Fighter extends Biped
{

	private static final long serialVersionUID = -1812939021275132585L;
	private Entity target;
	private double walkSpeed;
	private int melee;
	private int attackFactor;
	private int attackSpeed;
	private int knockback;

	public Fighter(Game game)
	{
		super(game);
		// The target defaults to the player, so game.player is read at construction; loading a
		// player sets it to the loaded one. A null target stops all walking and attacking.
		this.target = this.game.player;
		this.setWalkSpeed(1);
		this.setAttackSpeed(25);
		this.setKnockback(8);
	}

	@Override
	protected void dead()
	{
		this.game.entityManager.removeEntity(this);
	}
	
	@Override
	protected void etick()
	{
		super.etick();
	}

	@Override
	protected void erender()
	{
		GL11.glPushMatrix();
		{
			// Biped.erender translates by x*side, so with side -1 the translation is -x and this
			// scale maps it back to x.
			GL11.glScalef(this.side, 1, 1);
			
			super.erender();
		}
		GL11.glPopMatrix();
	}

	@Override
	protected void movement()
	{
		if (this.target != null)
		{
			if (this.target.x > this.x)
				this.side = 1;
			else
				this.side = -1;

			this.setHeadRotation((float) Math.toDegrees(Math.atan2(this.target.y - this.y, this.target.x - this.x)) * this.side);

			// Walks only while more than 15 pixels from the target horizontally.
			if (this.x > this.target.x + 15 || this.x < this.target.x - 15)
				this.walk(this.getWalkSpeed() * this.side);

			// With attackSpeed 25, a hit sets attackFactor to 25, and 25 more ticks of contact
			// bring it back to 0; it does not count down while nothing overlaps.
			ArrayList<Entity> entities = this.game.entityManager.getEntitysThatIntersects(this);

			// attackFactor counts down the cooldown between hits while touching something
			if (entities.size() > 0)
				if (this.attackFactor == 0)
				{
					boolean hit = false;

					for (Entity e : entities)
						if (!e.equals(this))
						{
							e.damage(this.getMelee());
							e.x += this.getKnockback() * this.side;

							this.frontArmSwinging = true;
							this.backArmSwinging = true;

							hit = true;
						}

					// The target is checked on its own, so it is pushed and damaged whenever it
					// overlaps, whether or not the loop above hit it too; this runs only while the
					// list is non-empty.
					if (this.target.intersects(this))
					{
						this.target.x += this.getKnockback() * this.side;

						this.target.damage(this.getMelee());

						this.frontArmSwinging = true;
						this.backArmSwinging = true;
					}

					if (hit)
						this.x += this.getKnockback() * this.side;
					this.attackFactor = this.getAttackSpeed();
				}
				else
					this.attackFactor--;
		}
		else
			this.attackFactor = 0;
	}
	
	public void setTarget(Entity target)
	{
		this.target = target;
	}

	public double getWalkSpeed()
	{
		return walkSpeed;
	}

	public void setWalkSpeed(double walkSpeed)
	{
		this.walkSpeed = walkSpeed;
	}

	public int getAttackSpeed()
	{
		return attackSpeed;
	}

	public void setAttackSpeed(int attackSpeed)
	{
		this.attackSpeed = attackSpeed;
	}

	public int getMelee()
	{
		return melee;
	}

	public void setMelee(int melee)
	{
		this.melee = melee;
	}

	public int getKnockback()
	{
		return knockback;
	}

	public void setKnockback(int knockback)
	{
		this.knockback = knockback;
	}
}
