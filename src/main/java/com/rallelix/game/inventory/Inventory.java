/*
 * Holds a grid of Slots (slots[x][y], x over dim.width and y over dim.height) laid out from a
 * screen position, and manages which items fill them. The caller drives it once per frame: tick
 * marks the slot at currentSlot as selected and lets every slot update, then render draws them.
 * Items enter through addItem, which first tops up a non-full stack of the same item class and
 * otherwise takes the first empty slot. consumeItem only decrements counts, and a Slot drops its
 * stack on its next tick once the count reaches zero.
 */
package com.rallelix.game.inventory;

import com.rallelix.game.inventory.item.ItemStack;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class Inventory
{
	public Slot[][] slots;
	public Point pos;
	public Point currentSlot;
	public static float paddingBetweenX = 4.0f, paddingBetweenY = 4.0f;
	public Dimension dim;
	
	/**
	 * Base position used by updatePosition, which treats its argument as an offset from this
	 * point.
	 */
	public Point origpos;
	
	public Inventory(Dimension dim, Point pos)
	{
		this.dim = dim;
		this.pos = pos;
		origpos = pos;
		currentSlot = new Point(0, 0);
		
		slots = new Slot[dim.width][dim.height];
		
		for(int x = 0; x < dim.width; x++)
		{
			for(int y = 0; y < dim.height; y++)
			{
				slots[x][y] = new Slot(this);
				// Each slot's pos is its centre; for example slot (2,1) with pos (10,20) sits at x
				// = 10 + 2*28 + 2*4 = 74 and y = 20 + 28 + 4 = 52.
				slots[x][y].pos.x = (int) (pos.x + x * Slot.size.width + x * paddingBetweenX);
				slots[x][y].pos.y = (int) (pos.y + y * Slot.size.height + y * paddingBetweenY);
			}
		}
	}
	
	public void render()
	{
		for(Slot[] ss : slots)
			for(Slot s : ss)
				s.render();
	}
	
	public void tick()
	{
		for(int x = 0; x < dim.width; x++)
		{
			for(int y = 0; y < dim.height; y++)
			{
				Slot slot = slots[x][y];
				// Set before slot.tick so the slot picks its colour from this frame's selection.
				if(x == currentSlot.x && y == currentSlot.y)
					slot.current = true;
				else
					slot.current = false;
				
				slot.tick();
			}
		}
	}
	
	/**
	 * The new point is added to origpos rather than replacing it, so passing (0,0) restores the
	 * layout built by the constructor.
	 */
	public void updatePosition(Point pos)
	{
		this.pos = pos;
		
		if(slots == null) return;
		
		for(int x = 0; x < dim.width; x++)
		{
			for(int y = 0; y < dim.height; y++)
			{
				slots[x][y].pos.x = (int) (origpos.x + pos.x + x * Slot.size.width + x * paddingBetweenX);
				slots[x][y].pos.y = (int) (origpos.y + pos.y + y * Slot.size.height + y * paddingBetweenY);
			}
		}
	}
	
	public boolean hasRoom()
	{
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(s.itemStack == null)
					return true;
		
		return false;
	}
	
	/**
	 * True when some stack holds an item whose class accepts the given item and is still below
	 * maxStack; empty slots do not count.
	 */
	public boolean hasItem(ItemStack itemStack)
	{
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(s.itemStack != null && s.itemStack.getItem().getClass().isInstance(itemStack.getItem()))
					if(s.itemStack.currentStack < s.itemStack.getItem().maxStack)
						return true;
		
		return false;
	}
	
	/**
	 * Merging adds the whole incoming count to the first matching stack that is below maxStack,
	 * without splitting it across slots. If no stack matches and no slot is empty, the item is
	 * silently dropped.
	 */
	public void addItem(ItemStack itemStack)
	{
		// check for item in inventory
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(s.itemStack != null && s.itemStack.getItem().getClass().isInstance(itemStack.getItem()))
					if(s.itemStack.currentStack < s.itemStack.getItem().maxStack)
					{
						s.itemStack.currentStack += itemStack.currentStack;
						return;
					}
		
		// set blank item to this
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(s.itemStack == null)
				{
					s.itemStack = itemStack;
					return;
				}
	}
	
	public Slot getSlotAtPixel(Point pos)
	{
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(new Rectangle(s.pos.x - Slot.size.width / 2, s.pos.y - Slot.size.height / 2, Slot.size.width, Slot.size.height).contains(pos))
					return s;
		
		return null;
	}
	
	/**
	 * Matches by numeric ID and takes one from the first matching stack. Stacks that reach zero
	 * are cleared in Slot.tick.
	 */
	public void consumeItem(ItemStack item)
	{
		for(Slot[] ss : slots)
			for(Slot s : ss)
				if(s.itemStack != null && s.itemStack.getItem().id.getIDValue() == item.getItem().id.getIDValue())
				{
					s.itemStack.currentStack--;
					return;
				}
	}
}
