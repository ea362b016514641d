/*
 * Two-dimensional humanoid drawn as six textured quads, both legs, back arm, body, head and front
 * arm in that order, each centred on the entity and rotated about z. walk advances oscillating leg
 * and arm counters and moves x; etick eases limbs back toward zero once five ticks pass without
 * walking while walking is false, and plays an arm swing whenever another class sets
 * frontArmSwinging or backArmSwinging. setUnlocalizedName must load the four textures before the
 * first render, since erender binds all of them.
 */
package com.rallelix.game.entity.norm.biped;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.math.geometry.Vector3;
import com.rallelix.game.texture.load.TextureManager;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public abstract class Biped extends Entity
{
	private static final long serialVersionUID = -7883979102255439790L;

	private Texture headTexture;
	private Texture bodyTexture;
	private Texture legTexture;
	private Texture armTexture;

	private float headRotation;

	protected int headOffset;

	protected int armRotateFactor;
	private int legRotateMax;
	private int legRotateFactor;
	protected float groundOffset;

	protected boolean walking;
	protected int ticksFromWalking;
	protected int ticksToReset;

	protected Vector3 skinColor;

	protected Vector2 backArmHoldPosition;
	protected Vector2 frontArmHoldPosition;

	public float backArmRotateAmount;
	public float frontArmRotateAmount;

	public boolean frontArmSwinging;
	private int legRotateAmount;
	public boolean backArmSwinging;
	private int armRotateMax;
	private int backArmSide;
	private int frontArmSide;
	private int legSide;

	private int frontArmSwingMin;
	private int frontArmSwingMax;
	private int frontArmSwingFactor;
	private int backArmSwingMin;
	private int backArmSwingMax;
	private int backArmSwingFactor;

	private float swingSpeed;

	public Biped(Game game)
	{
		super(game);

		this.setSize(16, 32);
		this.legRotateMax = 13;
		this.armRotateMax = 12;
		this.legSide = 1;

		this.armRotateFactor = 0;
		this.frontArmSide = 1;
		this.backArmSide = -this.frontArmSide;

		this.groundOffset = -0.4F;
		this.ticksToReset = 5;

		this.skinColor = new Vector3(1, 1, 1);

		this.frontArmSwingMin = 100;
		this.frontArmSwingMax = 240;
		this.frontArmSwingFactor = 0;
		this.backArmSwingMin = 100;
		this.backArmSwingMax = 240;
		this.backArmSwingFactor = 0;

		this.swingSpeed = 6F;
		this.headOffset = 8;
	}

	@Override
	protected void etick()
	{
		// ticksFromWalking stops counting at ticksToReset and walk resets it to 0, so resting
		// starts five ticks after the last step.
		if (this.ticksFromWalking >= this.ticksToReset)
		{
			if (!this.walking)
			{
				this.restArm();
				this.restLeg();
			}
		}
		else
			this.ticksFromWalking++;
		// Worked swing with the defaults: the limit is 140 / 3, about 46.7. The first tick snaps
		// the arm to 240, or 100 when side is -1, and sets the factor to 1; each later tick adds 2
		// to the factor and moves the arm 6 degrees, for 23 ticks at factors 1 to 45, ending near
		// 102, or 238. At factor 47 the swing ends and the arm returns to 0.
		if (this.frontArmSwinging)
			if (this.frontArmSwingFactor < (this.frontArmSwingMax - this.frontArmSwingMin) / (this.swingSpeed / 2F))
				if (this.frontArmSwingFactor == 0)
				{
					if (this.side == -1)
						this.frontArmRotateAmount = this.frontArmSwingMin;
					else
						this.frontArmRotateAmount = this.frontArmSwingMax;

					this.frontArmSwingFactor++;
				}
				else
				{
					this.frontArmSwingFactor++;
					if (this.side == -1)
						this.frontArmRotateAmount += this.swingSpeed;
					else
						this.frontArmRotateAmount -= this.swingSpeed;
					this.frontArmSwingFactor++;
				}
			else
			{
				this.frontArmSwinging = false;
				this.frontArmSwingFactor = 0;
				this.frontArmRotateAmount = 0;
			}

		// Same sequence for the back arm with its own counters.
		if (this.backArmSwinging)
			if (this.backArmSwingFactor < (this.backArmSwingMax - this.backArmSwingMin) / (this.swingSpeed / 2F))
				if (this.backArmSwingFactor == 0)
				{
					if (this.side == -1)
						this.backArmRotateAmount = this.backArmSwingMin;
					else
						this.backArmRotateAmount = this.backArmSwingMax;

					this.backArmSwingFactor++;
				}
				else
				{
					this.backArmSwingFactor++;
					if (this.side == -1)
						this.backArmRotateAmount += this.swingSpeed;
					else
						this.backArmRotateAmount -= this.swingSpeed;
					this.backArmSwingFactor++;
				}
			else
			{
				this.backArmSwinging = false;
				this.backArmSwingFactor = 0;
				this.backArmRotateAmount = 0;
			}
	}

	protected void walk(double distance)
	{
		this.moveArm();
		this.moveLeg();
		this.walking = true;
		this.ticksFromWalking = 0;

		// The sum is truncated toward zero as an int: from x 10, a distance of 0.5 leaves x at 10,
		// while -0.5 gives 9.
		this.x = (int) (this.x + distance);
	}

	@Override
	protected void erender()
	{
		// The skin colour tints every part; it is reset to white at the end so later drawing is
		// not tinted.
		GL11.glColor3f((float) this.skinColor.x, (float) this.skinColor.y, (float) this.skinColor.z);

		GL11.glPushMatrix();
		{
			// Translating by x*side relies on the caller having scaled x by side, as Fighter and
			// BipedPlayer do, which maps the position back to x.
			GL11.glTranslated(this.x * this.side, this.y + this.groundOffset, 0);

			this.legTexture.bind();
			// The two legs rotate by opposite amounts, so they spread apart as legRotateAmount
			// grows.
			GL11.glRotatef(this.legRotateAmount * this.side, 0, 0, 1);
			// Each part is a full width by height quad rotated about the centre.
			GL11.glBegin(GL11.GL_QUADS);
			{
				// Texture u runs along the quad's height and v along its width.
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		{
			GL11.glTranslated(this.x * this.side, this.y + this.groundOffset, 0);

			this.legTexture.bind();
			GL11.glRotatef(-this.legRotateAmount * this.side, 0, 0, 1);
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		{
			GL11.glTranslated(this.x * this.side, this.y + this.groundOffset, 0);

			this.armTexture.bind();
			GL11.glRotatef(this.backArmRotateAmount * this.side, 0, 0, 1);
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		{
			GL11.glTranslated(this.x * this.side, this.y + this.groundOffset, 0);

			this.bodyTexture.bind();
			GL11.glRotated(0, 0, 0, 1);
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		{
			GL11.glTranslated(this.x * this.side, (this.y + this.headOffset) + this.groundOffset, 0);

			this.headTexture.bind();
			// With side -1 this scale cancels the caller's horizontal mirror for the head and
			// flips it vertically before the head rotation is applied.
			if (this.side == -1)
				GL11.glScalef(this.side, -1, 1);
			GL11.glRotatef(this.getHeadRotation(), 0, 0, 1);
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		{
			GL11.glTranslated(this.x * this.side, this.y + this.groundOffset, 0);
			GL11.glRotatef(this.frontArmRotateAmount * this.side, 0, 0, 1);
			this.armTexture.bind();
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(-this.width / 2, -this.height / 2);
				GL11.glTexCoord2f(1, 0);
				GL11.glVertex2d(-this.width / 2, this.height / 2);
				GL11.glTexCoord2f(1, 1);
				GL11.glVertex2d(this.width / 2, this.height / 2);
				GL11.glTexCoord2f(0, 1);
				GL11.glVertex2d(this.width / 2, -this.height / 2);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();
		GL11.glColor4f(1, 1, 1, 1);
	}

	protected void moveArm()
	{
		// Worked cycle with armRotateMax 12: the counter climbs from 0 to 12, adding one degree
		// per tick, then jumps to -12 and flips direction. Each later stroke therefore moves 24
		// degrees, and the arms swing between about +12 and -12, with front and back starting in
		// opposite directions. A swinging arm skips its step, but the shared counter still
		// advances.
		if (this.armRotateFactor < this.armRotateMax)
		{
			this.armRotateFactor++;

			if (!this.frontArmSwinging)
				this.frontArmRotateAmount += this.frontArmSide;
			if (!this.backArmSwinging)
				this.backArmRotateAmount += this.backArmSide;
		}
		else
		{
			this.armRotateFactor = -this.armRotateMax;
			this.frontArmSide = -this.frontArmSide;
			this.backArmSide = -this.backArmSide;
		}
	}

	protected void moveLeg()
	{
		// Same pattern for the legs with legRotateMax 13, oscillating between about +13 and -13.
		if (this.legRotateFactor < this.legRotateMax)
		{
			this.legRotateFactor++;

			this.legRotateAmount += this.legSide;
		}
		else
		{
			this.legRotateFactor = -this.legRotateMax;
			this.legSide = -this.legSide;
		}
	}

	protected void restArm()
	{
		// Each rest call moves a non-swinging arm one degree toward 0.
		if (!this.frontArmSwinging)
		{
			if (this.frontArmRotateAmount < 0)
				this.frontArmRotateAmount += 1;
			if (this.frontArmRotateAmount > 0)
				this.frontArmRotateAmount -= 1;
		}
		if (!this.backArmSwinging)
		{
			if (this.backArmRotateAmount < 0)
				this.backArmRotateAmount += 1;
			if (this.backArmRotateAmount > 0)
				this.backArmRotateAmount -= 1;
		}
	}

	protected void restLeg()
	{
		if (this.legRotateAmount < 0)
			this.legRotateAmount++;
		if (this.legRotateAmount > 0)
			this.legRotateAmount--;
	}

	@Override
	public void setUnlocalizedName(String name)
	{
		// Four textures are loaded from the name with _head, _body, _leg and _arm suffixes; this
		// public override replaces Entity's single-texture loader.
		this.headTexture = TextureManager.loadTexture("/entity/textures/biped/" + name + "_head");
		this.bodyTexture = TextureManager.loadTexture("/entity/textures/biped/" + name + "_body");
		this.legTexture = TextureManager.loadTexture("/entity/textures/biped/" + name + "_leg");
		this.armTexture = TextureManager.loadTexture("/entity/textures/biped/" + name + "_arm");

	}

	public float getHeadRotation()
	{
		return headRotation;
	}

	public void setHeadRotation(float headRotation)
	{
		this.headRotation = headRotation;
	}

}
