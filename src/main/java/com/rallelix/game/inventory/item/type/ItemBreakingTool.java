/*
 * Base for tools that break blocks and wear out with use. Each use within the entity's action
 * range hits the foreground block at the action point, or the background block if the foreground
 * is empty. The hit uses the entity's break amount, plus the tool's bonus when the block's
 * material matches the tool's. The remaining use count is saved to and read from item NBT under
 * "break", so it survives ItemFileInterface round trips.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ToolTypes;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.block.BlockMaterial;

import java.util.Map;

import org.jnbt.IntTag;
import org.jnbt.Tag;

public abstract class ItemBreakingTool extends Item
{
	/**
	 * Material compared by id value in breakableBlock to decide whether the bonus applies.
	 */
	protected BlockMaterial	blockMaterial;

	/**
	 * Extra break strength against the matching material, also passed to setMelee as the melee
	 * value.
	 */
	private int				bonus;
	/**
	 * Uses left before the current item in the stack is spent; counts down from maxBreak.
	 */
	private int				brk;
	private int				maxBreak;

	public ItemBreakingTool(ToolTypes type, ItemID id, BlockMaterial blockMaterial)
	{
		super(type.name, id);
		bonus = type.bonus;
		brk = maxBreak = type.maxBreak;
		this.blockMaterial = blockMaterial;
		setUseTime(0);
		setMelee(bonus);
	}
	
	@Override
	public void performAction(Entity entity)
	{
		if(MathHelper.isWithenDistance((int) (entity.x - entity.actionDistance.x), (int) (entity.x + entity.actionDistance.x), entity.actionPos.x, (int) (entity.y - entity.actionDistance.y), (int) (entity.y + entity.actionDistance.y), entity.actionPos.y))
		{
			// Only one layer is hit per use, and only a use that hits a block lowers brk; a use on
			// an empty cell leaves the count unchanged.
			if(entity.game.chunkManager.getBlockAtPixel(entity.actionPos.x, entity.actionPos.y) != null)
			{
				if(breakableBlock(entity.game.chunkManager.getBlockAtPixel(entity.actionPos.x, entity.actionPos.y)))
				{
					entity.game.chunkManager.getBlockAtPixel(entity.actionPos.x, entity.actionPos.y).breakBlock(entity.getTotal(entity.breakAmount) + bonus);
					brk--;
				}
				else
				{
					entity.game.chunkManager.getBlockAtPixel(entity.actionPos.x, entity.actionPos.y).breakBlock(entity.getTotal(entity.breakAmount));
					brk--;
				}
			}
			else if(entity.game.chunkManager.getBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y) != null)
			{
				if(breakableBlock(entity.game.chunkManager.getBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y)))
				{
					entity.game.chunkManager.getBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y).breakBlock(entity.getTotal(entity.breakAmount) + bonus);
					brk--;
				}
				else
				{
					entity.game.chunkManager.getBlockAtPixelBackground(entity.actionPos.x, entity.actionPos.y).breakBlock(entity.getTotal(entity.breakAmount));
					brk--;
				}
			}
			// The use that takes brk to 0 removes an item from the stack, and the next item starts
			// with full durability.
			if(brk == 0)
			{
				itemStack.currentStack--;
				brk = maxBreak;
			}
		}
	}

	@Override
	public void changed(Entity entity)
	{
		
	}

	public boolean breakableBlock(Block block)
	{
		if(block != null)
		{
			if(block.getMaterial().getIDValue() == blockMaterial.getIDValue())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public Map<String, Tag> saveAsNBT(Map<String, Tag> data)
	{
		data.put("break", new IntTag("break", brk));
		return data;
	}

	@Override
	public void loadFromNBT(Map<String, Tag> data)
	{
		// Expects the "break" key written by saveAsNBT; the loaded value replaces the count the
		// constructor set.
		brk = ((IntTag) data.get("break")).getValue();
	}
}
