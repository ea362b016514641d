/*
 * Shotgun that fires max_shot rounds per use by calling ItemGun.performAction that many times.
 * Each call consumes one round and rolls its own spread of up to 14 either way. With fewer rounds
 * held, the later calls fire nothing.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.inventory.item.ItemID;

public class ItemGunShotgun extends ItemGun
{
	public final static int max_shot = 6;
	
	public ItemGunShotgun()
	{
		super("Shotgun", ItemID.SHOTGUN);
		setUnlocalizedName("shotgun");
		setUseTime(150);
		setAccuracy(15);
		setBulletSpeed(3);
		setBulletSpeedVariation(1);
		setDamage(18);
		
	}
	
	@Override
	public void performAction(Entity entity)
	{
		for(int x = 0; x < max_shot; x++)
		{
			super.performAction(entity);
		}
	}
}
