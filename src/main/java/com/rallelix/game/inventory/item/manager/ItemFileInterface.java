/*
 * Saves an Inventory's slot grid to an NBT file under saves/ and rebuilds an inventory from such a
 * file. saveInventory writes one compound tag per slot, named by its grid coordinates. Each
 * compound holds the item id and, for occupied slots, the stack count and the item's own NBT
 * metadata. loadInventory reads every tag into a list, then walks a fresh inventory's grid and
 * uses getTag to find each slot's compound by name. Item classes take part through saveAsNBT and
 * loadFromNBT, which must read the keys they write.
 */
package com.rallelix.game.inventory.item.manager;

import com.rallelix.game.inventory.Inventory;
import com.rallelix.game.inventory.Slot;
import com.rallelix.game.inventory.item.ItemID;
import com.rallelix.game.inventory.item.ItemStack;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jnbt.CompoundTag;
import org.jnbt.IntTag;
import org.jnbt.NBTInputStream;
import org.jnbt.NBTOutputStream;
import org.jnbt.Tag;

public class ItemFileInterface
{
	static final String	path	= "saves/";
	static final String ext		= ".dat";
	
	public static void saveInventory(String dirName, String fileName, Inventory inv) throws Exception
	{
		// dirName and fileName are joined with no separator added, so dirName must end in a slash
		// for the file to land inside that directory.
		String invPath = path + dirName;

		if(!new File(invPath).exists())
		{
			new File(invPath).mkdirs();
		}
		
		NBTOutputStream nbtout = new NBTOutputStream(new FileOutputStream(new File(invPath + fileName + ext)));
		
		try
		{
			for(int x = 0; x < inv.slots.length; x++)
			{
				for(int y = 0; y < inv.slots[x].length; y++)
				{
					Slot slot = inv.slots[x][y];
					
					Map<String, Tag> slotData = new HashMap<String, Tag>();
					
					// Empty slots still get a compound carrying only the EMPTY id, so every grid
					// cell has a tag to look up on load.
					int id = ItemID.EMPTY.getIDValue();
					
					if(slot.itemStack != null)
					{
						id = slot.itemStack.getItem().id.getIDValue();
						slotData.put("current", new IntTag("current", slot.itemStack.currentStack));
						Map<String, Tag> data = new HashMap<String, Tag>();
						slotData.put("metadata", new CompoundTag("metadata", slot.itemStack.getItem().saveAsNBT(data)));
					}
					
					slotData.put("id", new IntTag("id", id));
					
					// The tag name is the slot's coordinates; for example, slot x=2, y=5 becomes
					// "2 5", and loadInventory finds it by that exact string.
					nbtout.writeTag(new CompoundTag(x + " " + y, slotData));
				}
			}
		}
		finally
		{
			nbtout.close();
		}
	}
	
	public static Inventory loadInventory(String dirName, String fileName, Dimension size, Point pos) throws Exception
	{
		String invPath = path + dirName;
		
		// A missing directory yields null rather than an exception, but a missing file inside an
		// existing directory still throws from FileInputStream.
		if(! new File(invPath).exists())
		{
			return null;
		}
		
		NBTInputStream nbtin = new NBTInputStream(new FileInputStream(new File(invPath + fileName + ext)));
		Inventory inv = new Inventory(size, pos);
		
		ArrayList<Tag> tags = new ArrayList<Tag>();
		// reads tags until the stream runs out
		try
		{
			Tag tag;
			while((tag = nbtin.readTag()) != null)
			{
				tags.add(tag);
			}
		}
		catch(Exception e)
		{
		}
		
		nbtin.close();
		
		for(int x = 0; x < inv.slots.length; x++)
		{
			for(int y = 0; y < inv.slots[x].length; y++)
			{
				Map<String, Tag> slotData = ((CompoundTag) getTag(tags, x + " " + y)).getValue();
				
				int id = (Integer) slotData.get("id").getValue();
				
				if(id != ItemID.EMPTY.getIDValue())
				{
					ItemStack stack = new ItemStack();
					stack.setItem(ItemID.getItemFromID(id));
					
					stack.currentStack = (Integer) slotData.get("current").getValue();
					stack.getItem().loadFromNBT(((CompoundTag) slotData.get("metadata")).getValue());
					inv.slots[x][y].itemStack = stack;
				}
			}
		}
		
		return inv;
	}
	
	public static Tag getTag(ArrayList<Tag> tags, String name)
	{
		for(Tag tag : tags)
		{
			if(tag.getName().equals(name))
			{
				return tag;
			}
		}
		
		return null;
	}
}
