/*
 * Wooden arrow item: an ItemBullet with the ARROWWOOD id, textured as arrowwood from the item
 * textures folder.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;

public class ItemArrowWood extends ItemBullet
{
	public ItemArrowWood()
	{
		super("Wooden Arrow", ItemID.ARROWWOOD);
		setUnlocalizedName("arrowwood");
	}
}
