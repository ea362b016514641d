/*
 * Wooden pickaxe that takes the WOOD tool type's name, bonus and durability through
 * ItemBreakingTool.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ToolTypes;

public class ItemPickaxeWood extends ItemPickaxe
{
	public ItemPickaxeWood()
	{
		super(ToolTypes.WOOD, ItemID.PICKAXEWOOD);
	}
}
