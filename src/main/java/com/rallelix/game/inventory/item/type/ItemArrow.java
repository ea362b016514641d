/*
 * Base ammunition item that stacks to 999 and does nothing when used or changed. It resolves its
 * texture name by prefixing /item/textures/ before passing it to Item.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;

public class ItemArrow extends Item
{

	public ItemArrow(String name, ItemID id)
	{
		super(name, id);
		
		maxStack = 999;
	}

	@Override
	public void performAction(Entity entity)
	{
		
	}

	@Override
	public void changed(Entity entity)
	{
		
	}

	@Override
	public Item setUnlocalizedName(String name)
	{
		return super.setUnlocalizedName("/item/textures/" + name);
	}
}
