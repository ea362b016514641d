/*
 * Pairs an Item with a count and links the item back to this stack.
 */
package com.rallelix.game.inventory.item;

public class ItemStack
{
	protected Item item;
	public int currentStack;
	
	public ItemStack(Item item)
	{
		this.item = item;
		this.currentStack = 1;
		this.item.itemStack = this;
	}
	
	/**
	 * Leaves item null and the count at 0 until setItem is called.
	 */
	public ItemStack()
	{
		
	}

	public Item getItem()
	{
		return item;
	}
	
	public ItemStack setItem(Item newItem)
	{
		this.item = newItem;
		this.item.itemStack = this;
		return this;
	}	
}
