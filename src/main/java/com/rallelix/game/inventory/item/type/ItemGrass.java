/*
 * Grass block item that places BlockID.GRASS through ItemBlock and uses the grass texture from the
 * block textures folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.world.block.BlockID;

public class ItemGrass extends ItemBlock
{
	public ItemGrass()
	{
		super("Grass Block", BlockID.GRASS, ItemID.GRASS);
		setUnlocalizedName("grass");
	}
}
