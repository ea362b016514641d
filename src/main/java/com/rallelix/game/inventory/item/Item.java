/*
 * Abstract base for every item type, holding its textures, stacking limit and combat and use
 * settings. The constructor sets the defaults (one per stack, use time 10, melee 1, knockback 8,
 * swinging on), which subclasses can change through the setters. Subclasses supply performAction
 * and changed, and the NBT hooks do nothing unless overridden.
 */
package com.rallelix.game.inventory.item;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.texture.load.TextureManager;

import java.awt.Dimension;
import java.util.Map;

import org.jnbt.Tag;
import org.newdawn.slick.opengl.Texture;

public abstract class Item
{
	public static Dimension size = new Dimension(8, 8);
	
	public int maxStack;
	public Texture texture;
	
	/**
	 * Set by ItemStack when this item is placed in a stack.
	 */
	protected ItemStack itemStack;
	
	public String name;
	
	public ItemID id;
	
	private boolean mouseOrientated;
	
	public Texture icon;
	
	private boolean performsSwing;
	
	private int useTime;
	
	private int melee;
	private int knockback;
	
	public Item(String name, ItemID id)
	{
		this.name = name;
		this.id = id;
		setPerformsSwing(true);
		
		maxStack = 1;
		useTime = 10;
		setMelee(1);
	
		setKnockback(8);	}
	
	/**
	 * Loads the texture and uses it as the icon too; call setIconName afterwards to give a
	 * separate icon, because calling this later overwrites it.
	 */
	public Item setUnlocalizedName(String texturePath)
	{
		texture = TextureManager.loadTexture(texturePath);
		icon = texture;
		return this;
	}
	
	public Item setIconName(String iconName)
	{
		icon = TextureManager.loadTexture(iconName);
		return this;
	}
	
	public abstract void performAction(Entity entity);
	
	public abstract void changed(Entity entity);
	
	public boolean isMouseOrientated()
	{
		return mouseOrientated;
	}
	
	public void setMouseOrientated(boolean mouseOrientated)
	{
		this.mouseOrientated = mouseOrientated;
	}

	public boolean isPerformsSwing()
	{
		return performsSwing;
	}

	public void setPerformsSwing(boolean performsSwing)
	{
		this.performsSwing = performsSwing;
	}

	public int getUseTime()
	{
		return useTime;
	}

	public void setUseTime(int useTime)
	{
		this.useTime = useTime;
	}
	
	/**
	 * Returns the given map untouched by default.
	 */
	public Map<String, Tag> saveAsNBT(Map<String, Tag> data)
	{
		return data;
	}
	
	public void loadFromNBT(Map<String, Tag> data)
	{
		
	}

	public int getMelee()
	{
		return melee;
	}

	public void setMelee(int melee)
	{
		this.melee = melee;
	}

	public int getMeleeKnockback()
	{
		return knockback;
	}

	public void setKnockback(int knockback)
	{
		this.knockback = knockback;
	}
}
