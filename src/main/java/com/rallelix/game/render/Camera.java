/*
 * Holds a 2D camera's position and view size and turns them into an orthographic OpenGL
 * projection; initCamera sets the size to 960 by 540 and enables texturing.
 */
package com.rallelix.game.render;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.main.Component;

import java.awt.Point;

import org.lwjgl.opengl.GL11;

public class Camera{
	private float x, y;
	float fovx, fovy;
	@SuppressWarnings("unused")
	private Component comp;
	private GDisplay display;

	public Camera(Component comp, GDisplay disp) {
		this.display = disp;
		this.comp = comp;
		this.x = 0f;
		this.y = 0f;
	}
	
	
	public void setView(){
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// With x = 100, y = 0 and a 960 by 540 view, world x 100 to 1060 and y 0 to 540 fill the
		// whole viewport.
		GL11.glOrtho(x, x + fovx, y, y + fovy, -1, 1);
		GL11.glViewport(0, 0, GDisplay.getDisplaySize().width, GDisplay.getDisplaySize().height);
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public void setFOV(float x, float y) {
		this.fovx = x;
		this.fovy = y;
	}
	
	public int getFovX() {
		return (int) fovx;
	}
	
	public int getFovY() {
		return (int) fovy;
	}
	
	public void initCamera() {
		 this.setFOV(960, 540);
	    GL11.glEnable(GL11.GL_TEXTURE_2D);
	}

	public Point getFOV() {
		return new Point((int)fovx,(int)fovy);
	}

}
