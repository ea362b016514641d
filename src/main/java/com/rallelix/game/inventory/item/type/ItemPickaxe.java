/*
 * Pickaxe base: a breaking tool that gets its bonus against stone-material blocks and takes its
 * texture path from the tool type's name under the pick folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ToolTypes;
import com.rallelix.game.world.block.BlockMaterial;

public abstract class ItemPickaxe extends ItemBreakingTool
{
	public ItemPickaxe(ToolTypes type, ItemID id)
	{
		super(type, id, BlockMaterial.STONE);
		setUnlocalizedName("/item/textures/tool/pick/" + type.name);
	}
}
