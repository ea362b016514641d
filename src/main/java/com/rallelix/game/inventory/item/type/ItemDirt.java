/*
 * Dirt block item that places BlockID.DIRT through ItemBlock and uses the dirt texture from the
 * block textures folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.world.block.BlockID;

public class ItemDirt extends ItemBlock
{
	public ItemDirt()
	{
		super("Dirt Block", BlockID.DIRT, ItemID.DIRT);
		setUnlocalizedName("dirt");
	}
}
