/*
 * Defines the wooden sword as an ItemSword with its own item ID and the WOOD tool type.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ToolTypes;

public class ItemSwordWood extends ItemSword{
	
	public ItemSwordWood(){
		super(ItemID.SWORDWOOD,ToolTypes.WOOD);
	}
	
}
