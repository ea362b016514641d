/*
 * Maps each numeric item ID to an Item type. Each constant holds one prototype instance built when
 * the enum loads, and getItemFromID creates fresh items by calling the prototype class's
 * no-argument constructor through reflection. EMPTY carries no item and stands for ID 0.
 */
package com.rallelix.game.inventory.item;

import com.rallelix.game.inventory.item.type.ItemArrowWood;
import com.rallelix.game.inventory.item.type.ItemAztec;
import com.rallelix.game.inventory.item.type.ItemBowWood;
import com.rallelix.game.inventory.item.type.ItemBulletSteel;
import com.rallelix.game.inventory.item.type.ItemDirt;
import com.rallelix.game.inventory.item.type.ItemGrass;
import com.rallelix.game.inventory.item.type.ItemGunPistol;
import com.rallelix.game.inventory.item.type.ItemGunShotgun;
import com.rallelix.game.inventory.item.type.ItemPickaxeWood;
import com.rallelix.game.inventory.item.type.ItemStone;
import com.rallelix.game.inventory.item.type.ItemSwordWood;

public enum ItemID
{
	EMPTY(null, 0),
	STONE(new ItemStone(), 1),
	DIRT(new ItemDirt(), 2),
	PICKAXEWOOD(new ItemPickaxeWood(), 3),
	GRASS(new ItemGrass(), 4),
	AZTEC(new ItemAztec(), 5),
	BULLETSTEEL(new ItemBulletSteel(), 6),
	PISTOL(new ItemGunPistol(), 7),
	BOWWOOD(new ItemBowWood(), 8),
	ARROWWOOD(new ItemArrowWood(), 9),
	SHOTGUN(new ItemGunShotgun(), 10),
	SWORDWOOD(new ItemSwordWood(), 11);
	
	private Item item;
	private int id;
	
	ItemID(Item item, int id)
	{
		this.item = item;
		this.id = id;
	}
	
	/**
	 * Returns the index in values() of the item's own ID, not its id field; the two agree only
	 * while constants are declared in ID order from 0. Unknown items give 0.
	 */
	public static int getIDFromItem(Item item)
	{	
		if(item == null)
			return EMPTY.id;
		
		for(int i = 0; i < values().length; i++)
		{
			if(item.id == values()[i])
				return i;
		}
		
		return 0;
	}
	
	/**
	 * Returns null for ID 0, for an unknown ID, and when the reflective construction fails; the
	 * last case also prints the stack trace.
	 */
	public static Item getItemFromID(int id)
	{
		if(id == 0)
			return EMPTY.item;
				
		for(int i = 0; i < values().length; i++)
		{
			if(values()[i].id == id)
				try
				{
					// Needs a public no-argument constructor on the item class; each call returns
					// a new instance rather than the shared prototype.
					return values()[i].item.getClass().getConstructor().newInstance();
				} catch (Exception e)
				{
					e.printStackTrace();
					return null;
				}
		}
		
		return null;
	}
	
	public int getIDValue()
	{
		return id;
	}
	
	public Item getItem()
	{
		return item;
	}
	
	/**
	 * Returns null when no constant has the ID.
	 */
	public static ItemID getEnumFromID(int id)
	{
		for(int i = 0; i < values().length; i++)
		{
			if(id == values()[i].getIDValue())
				return values()[i];
		}
		
		return null;
	}
}
