/*
 * Draws a string as a row of square textured quads from a shared font bitmap, which loads when the
 * class is first used.
 */
package com.rallelix.game.render.text;

import com.rallelix.game.texture.load.TextureManager;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public class TextRenderer {
	public static Texture bitmap = TextureManager.loadTexture("/font/font");

	public static void renderText(String text, int x, int y, int fontSize) {

		GL11.glPushMatrix();
		// The colour stays opaque black after the call, since only the matrix is restored.
		GL11.glColor4f(0.0f, 0.0f, 0.0f, 1f);
		GL11.glTranslated(x, y, 0);
		bitmap.bind();
		// Every character gets the same quad sampling texture coordinates 0 to 0.25; for "ab" at x
		// = 10 with fontSize 8 the quads span 10 to 18 and 18 to 26.
		for (int i = 0; i < text.length(); i++) {
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0, 0);
				GL11.glVertex2d(0, 0);
				GL11.glTexCoord2f(0, 0.25f);
				GL11.glVertex2d(fontSize, 0);
				GL11.glTexCoord2f(0.25f, 0.25f);
				GL11.glVertex2d(fontSize, fontSize);
				GL11.glTexCoord2f(0.25f, 0);
				GL11.glVertex2d(0, fontSize);
			}
			GL11.glEnd();
			// Each character is drawn one fontSize to the right of the previous one.
			GL11.glTranslated(fontSize, 0, 0);
		}
		GL11.glPopMatrix();

	}

}
