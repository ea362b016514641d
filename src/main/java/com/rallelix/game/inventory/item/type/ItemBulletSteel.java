/*
 * Steel bullet ammunition: an ItemBullet with the BULLETSTEEL id and the bulletsteel item texture.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;

public class ItemBulletSteel extends ItemBullet
{
	public ItemBulletSteel()
	{
		super("Steel Bullet", ItemID.BULLETSTEEL);
		setUnlocalizedName("bulletsteel");
	}
}
