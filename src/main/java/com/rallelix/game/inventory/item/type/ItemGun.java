/*
 * Base for firearms that, when a Player uses them, consume one round of the first ammunition held
 * and spawn a matching Bullet. Ammunition is searched by walking BulletTypes in declaration order.
 * The bullet is created by reflection, aimed at the player's action point with random spread and
 * given the gun's speed and extra damage. It is made immune to the shooter and handed to the
 * game's entity manager. Concrete guns set their stats in their constructors.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.entity.particle.projectile.bullet.Bullet;
import com.rallelix.game.entity.particle.projectile.bullet.enums.BulletTypes;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.main.Game;
import com.rallelix.game.texture.load.TextureManager;

import java.util.Random;

public abstract class ItemGun extends Item
{
	private int	bulletSpeed;
	/**
	 * There is no zero guard here, so this must be at least 1, because it bounds
	 * Random.nextInt(2*variation).
	 */
	private int	bulletSpeedVariation;
	/**
	 * Bound for Random.nextInt in the aim spread, so it must be at least 1; a value of 5 moves
	 * each axis by -4 to 4.
	 */
	private int	accuracy;

	private int	damage;

	public ItemGun(String name, ItemID id)
	{
		super(name, id);
		setMouseOrientated(true);
		setPerformsSwing(false);
	}

	@Override
	public void performAction(Entity entity)
	{
		if(entity instanceof Player)
		{
			Player player = (Player) entity;
			for(BulletTypes	bullet : BulletTypes.values())
			{
				if(player.getManager().getInventory().hasItem(new ItemStack(bullet.getBullet().getItem())))
				{
					player.getManager().getInventory().consumeItem(new ItemStack(bullet.getBullet().getItem()));
					try
					{
						Random r = new Random();
						Bullet proj = bullet.getBullet().getClass().getConstructor(Game.class).newInstance(Game.getGame());
						proj.setPosition(player.x, player.y);
						proj.setTrajectory(	player.actionPos.x + (r.nextBoolean() ? -r.nextInt(accuracy) : r.nextInt(accuracy)),
											player.actionPos.y + (r.nextBoolean() ? -r.nextInt(accuracy) : r.nextInt(accuracy)));
						proj.setImuneEntity(entity);
						// Both axes get the same scalar bulletSpeed; for example, speed 3 with
						// variation 1 adds 3 - 1 + (0 or 1), giving 2 or 3.
						proj.setSpeed(proj.getSpeed().x + bulletSpeed - bulletSpeedVariation + r.nextInt(bulletSpeedVariation * 2), proj.getSpeed().y
																																	+ bulletSpeed
																																	- bulletSpeedVariation
																																	+ r.nextInt(bulletSpeedVariation * 2));
						proj.setDamage(proj.getDamage() + damage);
						Game.getGame().entityManager.addEntity(proj);
						// One bullet per call; ItemGunShotgun calls performAction repeatedly to
						// fire several.
						return;
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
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
		texture = TextureManager.loadTexture("/item/textures/tool/gun/" + name);
		icon = TextureManager.loadTexture("/item/textures/icon/tool/gun/" + name);
		return this;
	}
	
	public int getBulletSpeed()
	{
		return bulletSpeed;
	}
	
	public void setBulletSpeed(int bulletSpeed)
	{
		this.bulletSpeed = bulletSpeed;
	}
	
	public int getAccuracy()
	{
		return accuracy;
	}
	
	public void setAccuracy(int accuracy)
	{
		this.accuracy = accuracy;
	}
	
	public int getBulletSpeedVariation()
	{
		return bulletSpeedVariation;
	}
	
	public void setBulletSpeedVariation(int bulletSpeedVariation)
	{
		this.bulletSpeedVariation = bulletSpeedVariation;
	}
	
	public int getDamage()
	{
		return damage;
	}
	
	public void setDamage(int damage)
	{
		this.damage = damage;
	}
	
}
