/*
 * Loads PNG images from ./assets/resources/image/ as Slick textures, AWT images or raw byte
 * buffers. On success both texture loaders and rotateTexture reset the shared OpenGL texture
 * matrix to a single z rotation, 270 degrees after a load, and leave GL_MODELVIEW current. Every
 * method prints the stack trace and returns null on failure.
 */
package com.rallelix.game.texture.load;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.ImageIOImageData;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;

public class TextureManager {
	public static Texture loadTexture(String key) {
		try {
			// This push is matched by a pop on both the success and the exception path.
			GL11.glPushMatrix();
			// GL_NEAREST keeps pixel art sharp when scaled. The file is closed once read, as every
			// block loads its own textures.
			FileInputStream in = new FileInputStream(new File("./assets/resources/image/" + key + ".png"));
			Texture tex = TextureLoader.getTexture("png", in, GL11.GL_NEAREST);
			in.close();

			// Setting Texture Matrix
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glLoadIdentity();
			// 3*90 is 270 degrees; the texture matrix is global GL state, so the rotation applies
			// to every texture drawn afterward, not just tex.
			GL11.glRotatef(3*90, 0f, 0f, 1f);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPopMatrix();
			return tex;
		} catch (Exception e) {
			e.printStackTrace();
			GL11.glPopMatrix();
			return null;
		}
	}
	
	public static Texture loadTexture(String key, String type) {
		try {
			GL11.glPushMatrix();
			// For key stone and type top this opens stone;+top.png.
			FileInputStream in = new FileInputStream(new File("./assets/resources/image/" + key + ";+" + type + ".png"));
			Texture tex = TextureLoader.getTexture("png", in, GL11.GL_NEAREST);
			in.close();

			// Setting Texture Matrix
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			GL11.glLoadIdentity();
			GL11.glRotatef(3*90, 0f, 0f, 1f);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPopMatrix();
			return tex;
		} catch (Exception e) {
			e.printStackTrace();
			GL11.glPopMatrix();
			return null;
		}
	}
	
	public static BufferedImage loadImage(String key) {
		try {
			return ImageIO.read(new File("./assets/resources/image/" + key + ".png"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns texture unchanged; only the shared texture matrix is rotated by rotate degrees.
	 */
	public static Texture rotateTexture(Texture texture,int rotate){
		try {
			GL11.glPushMatrix();

			// Setting Texture Matrix
			GL11.glMatrixMode(GL11.GL_TEXTURE);
			// Loading the identity first makes rotate replace any earlier rotation instead of
			// adding to it.
			GL11.glLoadIdentity();
			GL11.glRotatef(rotate, 0f, 0f, 1f);
			GL11.glMatrixMode(GL11.GL_MODELVIEW);
			GL11.glPopMatrix();
			return texture;
		} catch (Exception e) {
			e.printStackTrace();
			GL11.glPopMatrix();
			return null;
		}
	}
	public static ByteBuffer loadImageAsByteBuffer(String key) {
		try {
			// Converts with no flip, no forced alpha channel and no transparent colour.
			return new ImageIOImageData().imageToByteBuffer(ImageIO.read(new File("./assets/resources/image/" + key + ".png")), false, false, null);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
