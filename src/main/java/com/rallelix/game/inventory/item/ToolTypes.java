/*
 * Lists tool materials with a bonus and break limit, looked up by a private numeric ID.
 */
package com.rallelix.game.inventory.item;

public enum ToolTypes
{
	WOOD(0, "wood", 10, 100);
	
	/**
	 * Stored lower case.
	 */
	public String name; // lower case
	public int bonus;
	public int maxBreak;
	private int id;
	
	ToolTypes(int id, String name, int bonus, int maxBreak)
	{
		this.id = id;
		this.name = name;
		this.bonus = bonus;
		this.maxBreak = maxBreak;
	}
	
	/**
	 * Returns the constant with the given ID, or null when none matches; only WOOD (ID 0) exists.
	 */
	public static ToolTypes getEnumFromID(int id)
	{
		for(int i = 0; i < values().length; i++)
		{
			if(id == values()[i].getIDValue())
				return values()[i];
		}
		
		return null;
	}
	
	private int getIDValue()
	{
		return id;
	}
}
