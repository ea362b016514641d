/*
 * Melee weapon whose hit strength is four times its tool type's bonus. Its durability count starts
 * at the type's maxBreak and drops by one on each use. The count is saved to and restored from
 * item NBT under "break".
 */
package com.rallelix.game.inventory.item.type;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ToolTypes;

import java.util.Map;

import org.jnbt.IntTag;
import org.jnbt.Tag;

public class ItemSword extends Item
{
	private int	brk;
	
	public ItemSword(ItemID id, ToolTypes type)
	{
		super(type.name, id);
		setUnlocalizedName("/item/textures/tool/sword/" + type.name);
		setMelee(type.bonus * 4);
		setUseTime(0);
		brk = type.maxBreak;
	}
	
	@Override
	public void performAction(Entity entity)
	{
		brk--;
	}
	
	@Override
	public void changed(Entity entity)
	{
		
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
		// Reads the same "break" key that ItemBreakingTool uses, so saved metadata has one shape
		// for both kinds of tool.
		brk = ((IntTag) data.get("break")).getValue();
	}
}
