/*
 * Plays a timed splash screen. The first tick starts a timer. Later ticks play an optional sound a
 * quarter of the way through, and when the timer reaches its limit they hand control to the game
 * through the component and release the timer and both textures. render draws a background quad
 * over the whole view and a fixed-size logo quad, both centred on the camera's field of view. The
 * skip key sets the timer to the limit, so the next tick ends the sequence.
 */
package com.rallelix.game.branding;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.keying.Key;
import com.rallelix.game.keying.KeyManager;
import com.rallelix.game.main.Component;
import com.rallelix.game.random.timing.Timer;
import com.rallelix.game.sound.load.SoundManager;
import com.rallelix.game.texture.load.TextureManager;

import java.awt.Point;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public class LogoSequence {
	
	private Component comp;
	private Timer timer;
	
	private Texture logo, background;
	private String logoSound;
	private boolean playedSound;
	private static int height = 512, width = 512;
	
	/**
	 * Length of the sequence in timer units. The end test compares for exact equality, and integer
	 * division makes maxTime / 4 equal 1, which is the point where the sound plays.
	 */
	private static int maxTime = 4;
	public LogoSequence(Component comp) {
		this.comp = comp;
		logo = TextureManager.loadTexture("/rallelix/logo/logo");
		background = TextureManager.loadTexture("/rallelix/logo/background");
		logoSound = null;
	}
	
	public void tick() {
		if(timer == null) {
			timer = new Timer();
			timer.start();
		} else {
			 if(timer.time == maxTime) {
				 //Activate the game
				 comp.stopLogoSequence();
				 comp.startGame();
				 timer.dispose();
				 logo.release();
				 background.release();
			 } else if(timer.time == maxTime / 4 && !playedSound) {
				 if(logoSound != null) SoundManager.playSoundEffect(logoSound);
				 playedSound = true;
			 }
		}
		
		if(KeyManager.keyPressed(Key.SKIP)) {
			timer.time = maxTime;
		}
	}
	
	public void render() {	
		
		Point pt = GDisplay.getCamera().getFOV();
		
		GL11.glPushMatrix();
		GL11.glTranslated(pt.x / 2, pt.y / 2, 0);
		background.bind();
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0.0f, 0.0f);
		GL11.glVertex2d(-pt.x, -pt.y);
		GL11.glTexCoord2f(0.0f, 1.0f);
		GL11.glVertex2d(pt.x, -pt.y);
		GL11.glTexCoord2f(1.0f, 1.0f);
		GL11.glVertex2d(pt.x, pt.y);
		GL11.glTexCoord2f(1.0f, 0.0f);
		GL11.glVertex2d(-pt.x, pt.y);
		GL11.glEnd();
		GL11.glPopMatrix();
		
		GL11.glPushMatrix();
		GL11.glTranslated(pt.x / 2, pt.y / 2, 0);
		logo.bind();
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glTexCoord2f(0.0f, 0.0f);
		GL11.glVertex2d(-(width / 2), -height / 2);
		GL11.glTexCoord2f(0.0f, 1.0f);
		GL11.glVertex2d( width / 2, -height / 2);
		GL11.glTexCoord2f(1.0f, 1.0f);
		GL11.glVertex2d((width / 2), (height / 2));
		GL11.glTexCoord2f(1.0f, 0.0f);
		GL11.glVertex2d(-(width / 2), height / 2);
		GL11.glEnd();
		GL11.glPopMatrix();
	}	
}
