/*
 * Wooden bow; accuracy 1 makes nextInt(1) yield 0, so shots land on the aim point with no spread.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;

public class ItemBowWood extends ItemBow
{
	public ItemBowWood()
	{
		super("Wooden Bow", ItemID.BOWWOOD);
		setUnlocalizedName("wood");
		setUseTime(50);
		setAccuracy(1);
		setArrowSpeed(1, 2);
		setArrowSpeedVariation(0);
		setDamage(3);
	}
}
