/*
 * Ranged weapon that fires one arrow per use for a Player, consuming the first ammunition found
 * while walking ArrowTypes in declaration order. The arrow is built by reflection from that type's
 * class and aimed at the player's action point with random spread. It gets the bow's added speed
 * and damage and the player's side, then is added to the game's entity manager. Subclasses set the
 * stats through the setters in their constructors.
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.entity.particle.projectile.arrow.Arrow;
import com.rallelix.game.entity.particle.projectile.arrow.enums.ArrowTypes;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.texture.load.TextureManager;

import java.util.Random;

public class ItemBow extends Item
{
	private Vector2	arrowSpeed;
	/**
	 * Half-width of the random speed spread on each axis; 0 turns the spread off through the
	 * guards in performAction.
	 */
	private int		arrowSpeedVariation;
	/**
	 * Bound passed to Random.nextInt, so it must be at least 1; a value of n moves the aim by up
	 * to n-1 either way on each axis.
	 */
	private int		accuracy;

	private int		damage;

	public ItemBow(String name, ItemID id)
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
			for(ArrowTypes arrow : ArrowTypes.values())
			{
				if(player.getManager().getInventory().hasItem(new ItemStack(arrow.getArrow().getItem())))
				{
					player.getManager().getInventory().consumeItem(new ItemStack(arrow.getArrow().getItem()));
					try
					{
						Random r = new Random();
						// Each ammunition type's class needs a public constructor taking Game; a
						// reflection failure is printed and the loop moves on to the next type.
						Arrow projectile = arrow.getArrow().getClass().getConstructor(Game.class).newInstance(Game.getGame());
						projectile.setPosition(player.x, player.y);
						projectile.setTrajectory(player.actionPos.x + (r.nextBoolean() ? -r.nextInt(accuracy) : r.nextInt(accuracy)), player.actionPos.y
																																		+ (r.nextBoolean()	? -r.nextInt(accuracy)
																																							: r.nextInt(accuracy)));
						projectile.setImuneEntity(entity);
						// Speed per axis is base + bow speed - variation + nextInt(2*variation);
						// with variation 2 and bow speed 1, the added amount ranges from -1 to 2.
						projectile.setSpeed(projectile.getSpeed().x + arrowSpeed.x - arrowSpeedVariation
											+ (arrowSpeedVariation > 0 ? r.nextInt(arrowSpeedVariation * 2) : 0), projectile.getSpeed().y + arrowSpeed.y
																													- arrowSpeedVariation
																													+ (arrowSpeedVariation > 0 ? r.nextInt(arrowSpeedVariation * 2)
																																				: 0));
						projectile.setDamage(projectile.getDamage() + damage);
						projectile.side = entity.side;
						Game.getGame().entityManager.addEntity(projectile);
						// Returning here limits each use to one arrow, even when several
						// ammunition types are held.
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
		texture = TextureManager.loadTexture("/item/textures/tool/bow/" + name);
		icon = TextureManager.loadTexture("/item/textures/icon/tool/bow/" + name);
		return this;
	}

	public Vector2 getArrowSpeed()
	{
		return arrowSpeed;
	}

	public void setArrowSpeed(int x, int y)
	{
		this.arrowSpeed = new Vector2(x, y);
	}

	public int getAccuracy()
	{
		return accuracy;
	}

	public void setAccuracy(int accuracy)
	{
		this.accuracy = accuracy;
	}

	public int getArrowSpeedVariation()
	{
		return arrowSpeedVariation;
	}

	public void setArrowSpeedVariation(int arrowSpeedVariation)
	{
		this.arrowSpeedVariation = arrowSpeedVariation;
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
