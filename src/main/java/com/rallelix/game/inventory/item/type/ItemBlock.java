/*
 * Base for items that place a block. When used within the entity's action range, the item puts a
 * new block of its BlockID at the action point, and only into an empty cell. It uses the
 * foreground layer normally and the background layer while the ALT mouse button is held. Each
 * successful placement removes one item from the stack, which holds up to 9999.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.keying.MouseButton;
import com.rallelix.game.keying.MouseManager;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.block.BlockID;

public abstract class ItemBlock extends Item
{

	/**
	 * Block type this item places; its id value is turned into a new Block instance on each
	 * placement.
	 */
	private BlockID	block;

	public ItemBlock(String name, BlockID block, ItemID id)
	{
		super(name, id);
		this.block = block;
		maxStack = 9999;
	}

	@Override
	public void performAction(Entity entity)
	{
		if(MathHelper.isWithenDistance((int) (entity.x - entity.actionDistance.x), (int) (entity.x + entity.actionDistance.x), entity.actionPos.x,
																						(int) (entity.y - entity.actionDistance.y),
																						(int) (entity.y + entity.actionDistance.y), entity.actionPos.y))
			if(!MouseManager.mouseButtonPressed(MouseButton.ALT))
			{
				Block block = entity.game.chunkManager.getBlockAtPixel(entity.actionPos.x, entity.actionPos.y);
				if(block == null)
				{
					entity.game.chunkManager.setBlockAtPixel(entity.actionPos.x, entity.actionPos.y, BlockID.getBlockFromID(entity.game.chunkManager, this.block.getIDValue()));
					itemStack.currentStack--;
				}
			}
			else
			{
				Block block = entity.game.chunkManager.getBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y);
				if(block == null)
				{
					entity.game.chunkManager.setBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y,
																		BlockID.getBlockFromID(entity.game.chunkManager, this.block.getIDValue()));
					itemStack.currentStack--;
				}
			}
	}

	@Override
	public void changed(Entity entity)
	{

	}

	@Override
	public Item setUnlocalizedName(String name)
	{
		super.setUnlocalizedName("/blocks/textures/" + name);
		return this;
	}
}
