/*
 * Draws the player's health as a column of ten hearts near the far corner of the camera view. tick
 * reads the camera and the player's health into heartPos and healthPercent, and render draws from
 * those two values, so tick must run first; before any tick healthPercent is 0 and every heart is
 * drawn faint. When health is low the hearts jitter by a random offset each frame.
 */
package com.rallelix.game.player.manager;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.render.IRenderable;
import com.rallelix.game.texture.load.TextureManager;
import com.rallelix.game.tick.ITickable;

import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public class PlayerGUIManager implements ITickable, IRenderable{

	private PlayerManager manager;
	
	private static final int hearts = 10;
	private Vector2 heartPos;
	private Texture heart;
	private double healthPercent;
	/**
	 * Threshold in hearts: healthPercent below 3, which is health below 30, starts the shake.
	 */
	private final int critical = 3;
	private Texture tint;
	
	private static Vector2 heartSize = new Vector2(16, 16);
	
	private static Random rand = new Random();
	
	public PlayerGUIManager(PlayerManager manager){
		
		this.manager = manager;
		
		heartPos = new Vector2(0, 0);
		
		heart = TextureManager.loadTexture("/misc/heart");
		tint = TextureManager.loadTexture("/misc/tint");
		
	}
	
	public void render(){
		
		for(int i = 0; i < hearts; i++){
			
			GL11.glPushMatrix();
			// Example with health 35, so healthPercent 3.5: hearts 0 to 2 are fully opaque, heart
			// 3 (max(1, 3)) takes its alpha from extractDecimal(3.5)/10 with a floor of 0.1, and
			// hearts 4 to 9 are drawn at 0.1.
			GL11.glColor4f(1, 1, 1, i < healthPercent ? ((i == Math.max(1, (int) healthPercent) || (healthPercent < 1)) ? Math.max(0.1F, MathHelper.extractDecimal(healthPercent)/(float)hearts) : 1) : 0.1F);
			
			// Hearts stack upward from heartPos, each one a texture height plus 16 pixels above
			// the last.
			GL11.glTranslated(heartPos.x, heartPos.y - (heart.getHeight() * i) - (16 * i), 0);
			
			// hearts shake when health is critical, by up to 1 / health; at 0 they stay still
			if(healthPercent < critical && manager.player.getHealth() != 0)
			GL11.glTranslated((rand.nextBoolean() ? rand.nextDouble()/manager.player.getHealth() : -rand.nextDouble()/manager.player.getHealth()), (rand.nextBoolean() ? rand.nextDouble()/manager.player.getHealth() : -rand.nextDouble()/manager.player.getHealth()), 0);
			
			heart.bind();
			
			GL11.glBegin(GL11.GL_QUADS);
			// Texture u runs along the quad's y axis and v along its x axis, so the image is drawn
			// transposed.
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2d(0, 0);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2d(0, heartSize.y);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2d(heartSize.x, heartSize.y);
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2d(heartSize.x, 0);
			GL11.glEnd();
			
			GL11.glPopMatrix();
			
		}
		
	}

	public void tick() {
		
		// Keeps the column 20 pixels in from the far x and y edges of the view as the camera
		// moves.
		heartPos.x = GDisplay.getCamera().getX() + (GDisplay.getCamera().getFovX() - 20);
		heartPos.y = GDisplay.getCamera().getY() + (GDisplay.getCamera().getFovY() - 20);
		
		// The max-health factor cancels out, so this is health / 10 whatever the maximum is;
		// health 35 gives 3.5 hearts.
		healthPercent = (manager.player.getHealth() * (manager.player.getMaxHealth() / (double)hearts))/manager.player.getMaxHealth();
		
	}
	
}
