/*
 * Base for everything that moves in the world, using Rectangle's int x, y, width and height, with
 * x, y treated as the centre and y growing upward. tick runs a fixed order each frame: death
 * check, gravity, jump or ladder climb, the subclass movement hook, a one-pixel push out of walls,
 * then the subclass etick hook. Collision tests sample single pixels through the game's chunk
 * manager and return false when collidable is off, which also stops gravity.
 */
package com.rallelix.game.entity.norm;

import com.rallelix.game.main.Game;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.texture.load.TextureManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.opengl.Texture;

public abstract class Entity extends Rectangle
{
	private static final long serialVersionUID = 1L;

	public Game game;

	private boolean collidable;

	protected boolean jumping;
	protected boolean isFalling;
	protected int gravityFactor;

	private boolean wasJumping;
	private int jumpFactor;
	private int jumpInterval;
	protected int jumpMax;
	protected int health;
	protected int healthMax;
	protected int ladderClimbFactor;

	protected Texture texture;
	public int side;
	public Point actionPos;
	public Dimension buildDim;

	public Map<String, Integer> breakAmount;
	public Map<String, Integer> reachAmount;

	public Vector2 actionDistance;

	public Entity(Game game)
	{
		this.game = game;
		this.buildDim = new Dimension(4, 3);
		this.jumpFactor = 4;
		this.jumpInterval = 1;
		this.jumpMax = 12;
		this.ladderClimbFactor = 1;
		this.gravityFactor = 4;
		this.collidable = true;
		this.setMaxHealth(1);

		this.breakAmount = new HashMap<String, Integer>();
		this.reachAmount = new HashMap<String, Integer>();
		this.breakAmount.put("norm", 1);
		this.reachAmount.put("norm", 4);
	}

	public void tick()
	{

		// tick does not return after dead(), so the rest of this tick still runs for a dead
		// entity.
		if (this.isDead())
			this.dead();

		// fall while airborne and not in the upward part of a jump
		if (!this.collidingWithGround() && !this.jumping && this.collidable)
		{
			this.y -= this.gravityFactor;

			// Ground is probed at the bottom centre, y - height/2; after a fall that lands inside
			// it the entity moves up one pixel.
			if (this.collidingWithGround())
			{
				this.y++;
				this.isFalling = false;
			}
			this.wasJumping = false;
		}

		// rise with a step that shrinks as the jump goes on, until jumpMax ticks
		if (this.jumping && !this.collidingWithCeiling() && !this.collidingWithLadder())
		{
			this.wasJumping = true;
			// The Math.max guards keep both divisors at least 1. With jumpFactor 4 the inner
			// quotient is 4k/(gravityFactor*k): for gravityFactor 4 it is 1 and the step is 4, for
			// gravityFactor 2 it is 2 and the step is 2.
			this.y += this.jumpFactor / Math.max(this.jumpFactor * this.jumpInterval / Math.max(1, (this.gravityFactor * this.jumpInterval)), 1);
			this.jumpInterval++;
			// jumpInterval starts at 1 in the constructor but is reset to 0 here, so with jumpMax
			// 12 the first jump rises for 11 ticks and later ones for 12.
			if (this.jumpInterval == this.jumpMax)
			{
				this.jumping = false;
				this.isFalling = true;
				this.jumpInterval = 0;
			}
		}
		else if (this.jumping && this.collidingWithLadder() && !this.collidingWithCeiling())
		{
			this.y += this.ladderClimbFactor;
		}
		else if (this.collidingWithCeiling() && !this.collidingWithLadder())
		{
			this.jumping = false;
			this.jumpInterval = 0;
		}

		this.movement();

		if (this.collidingWithWallRight())
			this.x--;
		if (this.collidingWithWallLeft())
			this.x++;

		this.etick();
	}

	protected void setUnlocalizedName(String name)
	{
		texture = TextureManager.loadTexture("/entity/" + name);
	}

	protected abstract void dead();

	private boolean isDead()
	{
		if (this.getHealth() <= 0)
			return true;
		return false;
	}

	protected abstract void etick();

	protected abstract void movement();

	public void render()
	{
		this.erender();
	}

	protected abstract void erender();

	public int getTotal(Map<String, Integer> map)
	{
		int amount = 0;

		// A null map sums reachAmount instead; an empty map gives 0.
		Map<String, Integer> source = map != null ? map : this.reachAmount;
		for (Integer value : source.values())
			amount += value.intValue();

		return amount;
	}

	protected boolean collidingWithWallRight()
	{
		if (!this.collidable)
			return false;
		if (this.game.chunkManager.isBlockAtPixelCollidable(this.x + this.width / 2, this.y + this.height / 4)
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x + this.width / 2, this.y - this.height / 4))
			return true;
		return false;
	}

	protected boolean collidingWithWallLeft()
	{
		if (!this.collidable)
			return false;
		if (this.game.chunkManager.isBlockAtPixelCollidable(this.x - this.width / 2, this.y - this.height / 4)
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x - this.width / 2, this.y + this.height / 4))
			return true;
		return false;
	}

	protected boolean collidingWithWall()
	{
		if (!this.collidable)
			return false;
		// With a Biped's width of 16 the inset points land at x + 8 and x - 8, the opposite edges
		// from the plain x ± width/2 probes.
		if (this.game.chunkManager.isBlockAtPixelCollidable(this.x - this.width / 2 + 16, this.y - this.height / 4)
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x - this.width / 2 + 16, this.y + this.height / 4)
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x + this.width / 2 - 16, this.y - this.height / 4)
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x + this.width / 2 - 16, this.y + this.height / 4))
			return true;
		return false;
	}

	protected boolean collidingWithCeiling()
	{
		if (!this.collidable)
			return false;
		// && binds tighter than ||, so each side needs a collidable block at the top edge that is
		// not a platform; getBlockAtPixel runs only after that block tested collidable.
		if (this.game.chunkManager.isBlockAtPixelCollidable(this.x - this.width / 2 + 2, this.y + this.height / 2)
			&& !this.game.chunkManager.getBlockAtPixel(this.x - this.width / 2 + 2, this.y + this.height / 2).isPlatform()
			|| this.game.chunkManager.isBlockAtPixelCollidable(this.x + this.width / 2 - 16, this.y + this.height / 2)
			&& !this.game.chunkManager.getBlockAtPixel(this.x + this.width / 2 - 16, this.y + this.height / 2).isPlatform())
			return true;
		return false;
	}

	protected boolean collidingWithGround()
	{
		if (!this.collidable)
			return false;
		if (this.game.chunkManager.isBlockAtPixelCollidable(this.x, this.y - this.height / 2))
			return true;
		return false;
	}

	protected boolean collidingWithLadder()
	{
		if (!this.collidable)
			return false;
		if (this.game.chunkManager.getBlockAtPixel(this.x, this.y) != null && this.game.chunkManager.getBlockAtPixel(this.x, this.y).isLadder())
			return true;
		return false;
	}

	public Entity setPosition(int x, int y)
	{
		this.setLocation(x, y);

		return this;
	}

	public void damage(int dmg)
	{
		this.setHealth(this.getHealth() - dmg);
	}

	public void setMaxHealth(int health)
	{
		// Sets current health to full as well as the maximum.
		this.setHealth(health);

		this.healthMax = health;
	}

	public int getHealth()
	{
		return health;
	}

	public void setHealth(int health)
	{
		this.health = health;
	}
}
