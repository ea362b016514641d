/*
 * Pistol stats: spread of up to 4 either way per axis, added speed of 2 or 3, 6 extra damage and a
 * use time of 100.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.inventory.item.ItemID;

public class ItemGunPistol extends ItemGun
{
	public ItemGunPistol()
	{
		super("Pistol", ItemID.PISTOL);
		setUnlocalizedName("pistol");
		setUseTime(100);
		setAccuracy(5);
		setBulletSpeed(3);
		setBulletSpeedVariation(1);
		setDamage(6);
	}
}
