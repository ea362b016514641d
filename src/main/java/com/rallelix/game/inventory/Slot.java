/*
 * Draws one inventory cell and holds its ItemStack. render lays down up to three textured quads
 * centred on pos: a selection outline when current is set, the cell tinted with currentColor, then
 * the item icon in white. tick must run before render for the tint to match current, and it is
 * also where an emptied stack is released.
 */
package com.rallelix.game.inventory;

import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.math.geometry.Vector3;
import com.rallelix.game.texture.load.TextureManager;

import java.awt.Dimension;
import java.awt.Point;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public class Slot
{
	protected Inventory inv;
	/**
	 * Shared by all slots; Inventory layout and hit-testing also read it.
	 */
	public static Dimension size = new Dimension(28, 28);
	public Point pos;
	protected int currentStack;
	private Texture texture;
	public boolean current;
	/**
	 * Tint colours as RGB components from 0 to 1: selectColor for the current slot, normColor
	 * otherwise.
	 */
	private final Vector3 selectColor = new Vector3(1.0, 0.913, 0.58), normColor = new Vector3(0.58, 0.7, 1.0);
	private Vector3 currentColor;
	private Texture textureOut;
	public ItemStack itemStack;
	
	public Slot(Inventory inv)
	{
		this.inv = inv;
		// White until the first tick replaces it with one of the two tints.
		currentColor = new Vector3(1.0, 1.0, 1.0);
		pos = new Point(0, 0);
		texture = TextureManager.loadTexture("/gui/game/invicon");
		textureOut = TextureManager.loadTexture("/gui/game/invicon_selectOutline");
	}
	
	public void render()
	{
		// Set before the outline too, so the outline is drawn with the same tint as the cell.
		GL11.glColor3f((float) currentColor.x, (float) currentColor.y, (float) currentColor.z);
		if(current)
		{
			GL11.glPushMatrix();
			{
				GL11.glTranslated(pos.x, pos.y, 0.0);
				
				textureOut.bind();
				
				// The quad spans 90% of the slot, so with size 28 each corner lies 12.6 units from
				// pos on both axes.
				GL11.glBegin(GL11.GL_QUADS);
				{
					GL11.glTexCoord2f(0.0f, 0.0f);
					GL11.glVertex2d(-(size.width * 0.9) / 2.0, -(size.height * 0.9) / 2.0);
					
					GL11.glTexCoord2f(1.0f, 0.0f);
					GL11.glVertex2d(-(size.width * 0.9) / 2.0, (size.height * 0.9) / 2.0);
					
					GL11.glTexCoord2f(1.0f, 1.0f);
					GL11.glVertex2d((size.width * 0.9 / 2.0), (size.height * 0.9) / 2.0);
					
					GL11.glTexCoord2f(0.0f, 1.0f);
					GL11.glVertex2d((size.width * 0.9 / 2.0), -(size.height * 0.9) / 2.0);
				}
				GL11.glEnd();
			}
			GL11.glPopMatrix();
		}
		
		GL11.glPushMatrix();
		{
			GL11.glTranslated(pos.x, pos.y, 0.0);
			
			
			texture.bind();
			
			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glTexCoord2f(0.0f, 0.0f);
				GL11.glVertex2d(-(size.width * 0.9) / 2.0, -(size.height * 0.9) / 2.0);
				
				GL11.glTexCoord2f(1.0f, 0.0f);
				GL11.glVertex2d(-(size.width * 0.9) / 2.0, (size.height * 0.9) / 2.0);
				
				GL11.glTexCoord2f(1.0f, 1.0f);
				GL11.glVertex2d((size.width * 0.9 / 2.0), (size.height * 0.9) / 2.0);
				
				GL11.glTexCoord2f(0.0f, 1.0f);
				GL11.glVertex2d((size.width * 0.9 / 2.0), -(size.height * 0.9) / 2.0);
			}
			GL11.glEnd();
		}
		GL11.glPopMatrix();
		
		if(itemStack != null)
		{
			GL11.glPushMatrix();
			{
				// Reset to white so the icon keeps its own colours rather than the cell tint.
				GL11.glColor3f(1.0f, 1.0f, 1.0f);
				itemStack.getItem().icon.bind();
				
				GL11.glTranslated(pos.x, pos.y, 0.0);
				
				GL11.glBegin(GL11.GL_QUADS);
				{
					GL11.glTexCoord2f(0.0f, 0.0f);
					// The icon spans 40% of the slot, 11.2 units across for size 28.
					GL11.glVertex2d(-(size.width * 0.4) / 2.0, -(size.height * 0.4) / 2.0);
					
					GL11.glTexCoord2f(1.0f, 0.0f);
					GL11.glVertex2d(-(size.width * 0.4) / 2.0, (size.height * 0.4) / 2.0);
					
					GL11.glTexCoord2f(1.0f, 1.0f);
					GL11.glVertex2d((size.width * 0.4 / 2.0), (size.height * 0.4) / 2.0);
					
					GL11.glTexCoord2f(0.0f, 1.0f);
					GL11.glVertex2d((size.width * 0.4 / 2.0), -(size.height * 0.4) / 2.0);
				}
				GL11.glEnd();
			}
			GL11.glPopMatrix();
		}
	}
	
	public void tick()
	{
		if(current)
			currentColor = selectColor;
		else
			currentColor = normColor;
		
		// This is where stacks emptied by Inventory.consumeItem are removed from the slot.
		if(itemStack != null && itemStack.currentStack <= 0)
		{
			itemStack = null;
		}
	}
}
