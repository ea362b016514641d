/*
 * Player-shaped biped with a fixed skin tint and an extra eye layer drawn over the head in its own
 * colour. Each etick faces the side of the screen the mouse is on and turns the head toward it,
 * and erender mirrors by that side before Biped draws the body.
 */
package com.rallelix.game.entity.norm.biped;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.math.geometry.Vector3;
import com.rallelix.game.texture.load.TextureManager;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public abstract class BipedPlayer extends Biped
{

	private static final long serialVersionUID = -6822427215196842762L;

	private Texture eyeTexture;

	private Vector3 eyeColor = new Vector3(0.4, 1, 0.8);

	public BipedPlayer(Game game)
	{
		super(game);
		this.skinColor = new Vector3(0.93725490196078431372549019607843, 0.81568627450980392156862745098039, 0.81176470588235294117647058823529);
	}

	@Override
	protected void erender()
	{
		// Mirrors x for everything drawn after it here, including the eye layer, so Biped's x*side
		// translations land at x.
		GL11.glScalef(this.side, 1, 1);

		super.erender();

		GL11.glColor3f((float) this.eyeColor.x, (float) this.eyeColor.y, (float) this.eyeColor.z);

		GL11.glPushMatrix();
		{
			// The eye quad uses the same transform as Biped's head, so it sits exactly over it.
			GL11.glTranslated(this.x * this.side, (this.y + this.headOffset) + this.groundOffset, 0);

			this.eyeTexture.bind();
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
	}

	@Override
	protected void etick()
	{
		// Runs Biped's limb animation first, then sets side; a mouse x exactly at the screen
		// centre gives side -1.
		super.etick();

		// face and look towards the mouse relative to the screen centre
		if (Mouse.getX() > GDisplay.getDisplaySize().width / 2)
			this.side = 1;
		else
			this.side = -1;

		this.setHeadRotation((float) MathHelper.getAngleFromCoords(Mouse.getY(), GDisplay.getDisplaySize().height / 2, Mouse.getX(), GDisplay.getDisplaySize().width / 2) * this.side);
	}

	@Override
	public void setUnlocalizedName(String name)
	{
		super.setUnlocalizedName(name);

		this.eyeTexture = TextureManager.loadTexture("/entity/textures/biped/" + name + "_eye");

	}
}
