/*
 * Stone block item that places BlockID.STONE through ItemBlock and uses the stone texture from the
 * block textures folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.world.block.BlockID;

public class ItemStone extends ItemBlock
{
	public ItemStone()
	{
		super("Stone Block", BlockID.STONE, ItemID.STONE);
		setUnlocalizedName("stone");
	}
}
