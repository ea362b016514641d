/*
 * Aztec block item that places BlockID.AZTEC through ItemBlock and uses the aztec texture from the
 * block textures folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.world.block.BlockID;

public class ItemAztec extends ItemBlock
{
	public ItemAztec()
	{
		super("Aztec Block", BlockID.AZTEC, ItemID.AZTEC);
		setUnlocalizedName("aztec");
	}
}
