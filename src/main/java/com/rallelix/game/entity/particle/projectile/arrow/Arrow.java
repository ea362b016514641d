/*
 * Base arrow that adds a delayed, stepwise drop in vertical speed to the projectile's damage and
 * pierce handling, and tilts its drawn texture to follow its flight. Each etick runs the parent
 * tick first, then advances the fall timers, then recomputes rotation, which erender reads when
 * drawing. Subclasses supply the Item, and its texture becomes the arrow's texture.
 */
package com.rallelix.game.entity.particle.projectile.arrow;

import com.rallelix.game.entity.particle.projectile.Projectile;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.math.geometry.Vector2;

import org.lwjgl.opengl.GL11;

public abstract class Arrow extends Projectile {

	private static final long serialVersionUID = 4693434936862512843L;
	protected Item item;
	private int airTime, airTimeNegateFactor;
	protected int airTimeFactor;
	private double airTimeAmount, windResistance;
	private float rotation;

	/**
	 * The item must be non-null because its texture is read here, and a later setItem does not
	 * change the texture.
	 */
	public Arrow(Game game, Item item) {
		super(game);
		this.setSpeed(4, 2);
		this.healthMax = 8192;
		this.gravityFactor = 1;
		this.setItem(item);
		this.texture = item.texture;
		// setAirTime also loads airTimeFactor, so the drop countdown starts full.
		this.setAirTime(10);
		this.setAirTimeAmount(0.2d);
		this.setAirTimeNegateFactor(5);
		this.setWindResistance(0.03d);
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	@Override
	public void etick() {
		super.etick();
		// once the negate delay has run out, the arrow drops a bit every airTime ticks
		if (this.getAirTimeNegateFactor() <= 0) {
			// If airTime is not above gravityFactor, this countdown is skipped and speed.y is
			// never lowered here.
			if (airTime > gravityFactor) {
				if (airTimeFactor <= 0) {
					speed.y -= this.getAirTimeAmount();
					airTimeFactor = airTime;
				} else if (airTimeFactor > 0)
					airTimeFactor--;
			}
		} else {
			if (airTimeFactor > 0)
				this.setAirTimeNegateFactor(this.getAirTimeNegateFactor() - 1);
		}
		// The angle is treated as degrees, as the conversion below shows. Rotation is then the
		// angle toward where the current speed carries the arrow, signed by side.
		float angle = (float) MathHelper.getAngleFromCoords(trajectoryY, exactY, trajectoryX, exactX);
		Vector2 scale = MathHelper.getScaled((float) Math.toRadians(angle));
		rotation = (float) MathHelper.getAngleFromCoords(exactY + scale.y * speed.y, exactY, exactX + scale.x * speed.x, exactX) * side;

	}

	@Override
	protected void erender() {
		// Push and pop keep the translate and rotate local to this quad, and opaque white leaves
		// the texture untinted.
		GL11.glPushMatrix();
		GL11.glColor4f(1f, 1f, 1f, 1f);
		GL11.glTranslated(x, y - height / 2, 0);
		// This overwrites the rotation field, but the next etick recomputes it.
		if (side == -1)
			rotation = (float) MathHelper.invert(rotation);
		GL11.glRotatef(rotation, 0, 0, 1);
		texture.bind();
		GL11.glBegin(GL11.GL_QUADS);
		// Texture u runs along the quad's height and v along its width, so the image's axes are
		// swapped on screen.
		GL11.glTexCoord2f(0, 0);
		GL11.glVertex2d(0, 0);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2d(0, height);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2d(width, height);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2d(width, 0);
		GL11.glEnd();
		GL11.glPopMatrix();
	}

	public int getAirTime() {
		return airTime;
	}

	public void setAirTime(int airTime) {
		this.airTime = airTime;
		this.airTimeFactor = airTime;
	}

	public double getAirTimeAmount() {
		return airTimeAmount;
	}

	public void setAirTimeAmount(double airTimeAmount) {
		this.airTimeAmount = airTimeAmount;
	}

	public int getAirTimeNegateFactor() {
		return airTimeNegateFactor;
	}

	public void setAirTimeNegateFactor(int airTimeNegateFactor) {
		this.airTimeNegateFactor = airTimeNegateFactor;
	}

	public double getWindResistance() {
		return windResistance;
	}

	public void setWindResistance(double windResistance) {
		this.windResistance = windResistance;
	}

}
