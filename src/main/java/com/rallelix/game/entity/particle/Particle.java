/*
 * Base for small moving sprites that fly toward a trajectory point under gravity. Each tick it
 * tests wall, ground, ceiling and pixel contact, then casts rays ahead along its direction,
 * passing any hit to the subclass's hitSurface() or hitEntity(). setSpeed() must be called before
 * the first tick or move, since both read speed. It draws as a textured square whose corner sits
 * at its position.
 */
package com.rallelix.game.entity.particle;

import static org.lwjgl.opengl.GL11.*;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.math.geometry.Raycast;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.texture.load.TextureManager;

/**
 * Moves from (exactX, exactY) toward the trajectory point (trajectoryX, trajectoryY). Both points
 * get the same offset each tick, so the direction between them never changes.
 */
public abstract class Particle extends Entity{

	private static final long serialVersionUID = -2043385111882647292L;
	
	/**
	 * Positions kept as doubles so fractional steps build up; the integer x and y are refreshed
	 * from exactX and exactY after each move.
	 */
	protected double trajectoryX, trajectoryY, exactX, exactY;
	protected Vector2 speed;

	public Particle(Game game) {
		super(game);
		// Particles are 8 by 8 pixels.
		this.setSize(8, 8);
	}

	/**
	 * Returns this so setup calls can be chained.
	 */
	public Particle setTrajectory(int x, int y) {
		trajectoryX = x;
		trajectoryY = y;
		return this;
	}

	@Override
	public Particle setPosition(int x, int y) {
		// Seeds the exact coordinates too, so motion starts from the placed pixel.
		exactX = x;
		exactY = y;
		return (Particle) super.setPosition(x, y);
	}

	public Particle setSpeed(double x, double y) {
		speed = new Vector2(x, y);
		return this;
	}

	/**
	 * One value used for both axes.
	 */
	public Particle setSpeed(double d) {
		speed = new Vector2(d, d);
		return this;
	}

	public Vector2 getSpeed() {
		return speed;
	}

	@Override
	protected void dead() {
		
	}

	@Override
	public void etick() {
		if (collidingWithWall() || collidingWithGround() || collidingWithCeiling()) hitSurface();
		if (game.entityManager.getEntityAtPixel(x, y) != null) hitEntity(game.entityManager.getEntityAtPixel(x, y));
		// Angle toward the trajectory point in degrees, converted to radians to get the per-axis
		// scale.
		float angle = (float) MathHelper.getAngleFromCoords(trajectoryY, exactY, trajectoryX, exactX);
		Vector2 scale = MathHelper.getScaled((float) Math.toRadians(angle));
		// Each ray looks ahead twice this tick's step on its axis; the length is cast to int, so
		// steps below half a pixel give length zero.
		Raycast rx = MathHelper.getRaycast((int) exactX, (int) exactY, (int) angle, 1, (int) (scale.x * (speed.x * 2)));
		Raycast ry = MathHelper.getRaycast((int) exactX, (int) exactY, (int) angle, 1, (int) (scale.y * (speed.y * 2)));
		if (rx != null && rx.getHitEntity() != null) {
			hitEntity(rx.getHitEntity());
		}
		if (ry != null && ry.getHitEntity() != null) {
			hitEntity(ry.getHitEntity());
		}
		// Block hits count only when both rays were produced.
		if (rx != null && ry != null){
			if (rx.getHitBlock() != null || ry.getHitBlock() != null) hitSurface();
		}
		
		
	}

	@Override
	protected void movement() {
		float angle = (float) MathHelper.getAngleFromCoords(trajectoryY, exactY, trajectoryX, exactX);
		Vector2 scale = MathHelper.getScaled((float) Math.toRadians(angle));
		exactX += scale.x * speed.x;
		// Gravity comes off the y step of both points alike.
		exactY += scale.y * speed.y - gravityFactor;
		trajectoryX += scale.x * speed.x;
		trajectoryY += scale.y * speed.y - gravityFactor;

		setLocation((int) exactX, (int) exactY);
	}

	@Override
	public void setUnlocalizedName(String unlocalizedName) {
		// Loads the texture straight from the given name.
		texture = TextureManager.loadTexture(unlocalizedName);
	}

	@Override
	protected void erender() {
		glPushMatrix();
		{
			glColor4f(1f, 1f, 1f, 1f);
			// Translates to the top-left corner, so the quad spans width and height from (x, y).
			glTranslated(x, y, 0);

			texture.bind();
			glBegin(GL_QUADS);
			{
				glTexCoord2f(0f, 0f);
				glVertex2d(0, 0);
				glTexCoord2f(1f, 0f);
				glVertex2d(0, height);
				glTexCoord2f(1f, 1f);
				glVertex2d(width, height);
				glTexCoord2f(0f, 1f);
				glVertex2d(width, 0);
			}
			glEnd();

		}
		glPopMatrix();
	}

	/**
	 * Called for wall, ground, ceiling or block-ray contact, possibly more than once in a tick.
	 */
	protected abstract void hitSurface();

	protected abstract void hitEntity(Entity entity);

}
