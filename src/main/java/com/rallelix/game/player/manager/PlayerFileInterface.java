/*
 * Saves and loads one player under saves/players/<name>/: the three inventories go through
 * ItemFileInterface at paths relative to "/players/<name>/", and health and position go as named
 * integer NBT tags in player.dat. Loading collects every tag and then looks each one up by name,
 * so the order the tags are written in does not matter. loadPlayer returns null until savePlayer
 * has created the player's folder.
 */
package com.rallelix.game.player.manager;

import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.inventory.item.manager.ItemFileInterface;
import com.rallelix.game.main.Game;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.jnbt.IntTag;
import org.jnbt.NBTInputStream;
import org.jnbt.NBTOutputStream;
import org.jnbt.Tag;

public class PlayerFileInterface {

	static final String path = "saves/players/";
	static final String ext = ".dat";
	
	public static void savePlayer(String name, Player pl) throws Exception{
		String playerPath = path + name + "/";
		
		// The folder must exist before player.dat is opened for writing below; mkdirs also creates
		// saves/players if it is missing.
		if(!(new File(playerPath).exists()))
			new File(playerPath).mkdirs();
		
		ItemFileInterface.saveInventory("/players/" + name + "/", "rightHotbar", pl.getManager().getInventory().rightHotbar);
		ItemFileInterface.saveInventory("/players/" + name + "/", "leftHotbar", pl.getManager().getInventory().leftHotbar);
		ItemFileInterface.saveInventory("/players/" + name + "/", "backpack", pl.getManager().getInventory().backpack);
		
		// Opening the stream replaces any earlier player.dat for this name.
		NBTOutputStream nbtout = new NBTOutputStream(new FileOutputStream(new File(playerPath + "player" + ext)));
		
		try {
			nbtout.writeTag(new IntTag("health", pl.getHealth()));
			nbtout.writeTag(new IntTag("x", pl.x));
			nbtout.writeTag(new IntTag("y", pl.y));
		} finally {
			nbtout.close();
		}
	}
	public static Player loadPlayer(String name, Game game){
		String playerPath = path + name + "/";
		
		// Null tells the caller there is no save for this name.
		if(!(new File(playerPath).exists()))
			return null;

		// The fresh player's default inventories supply the dimensions and origins passed to
		// loadInventory, so the loaded inventories keep the default layout and screen position.
		Player pl = new Player(game);
		NBTInputStream nbtin = null;
		
		try {
			pl.getManager().getInventory().rightHotbar = ItemFileInterface.loadInventory("/players/" + name + "/", "rightHotbar", pl.getManager().getInventory().rightHotbar.dim, pl.getManager().getInventory().rightHotbar.origpos);
			pl.getManager().getInventory().leftHotbar = ItemFileInterface.loadInventory("/players/" + name + "/", "leftHotbar", pl.getManager().getInventory().leftHotbar.dim, pl.getManager().getInventory().leftHotbar.origpos);
			pl.getManager().getInventory().backpack = ItemFileInterface.loadInventory("/players/" + name + "/", "backpack", pl.getManager().getInventory().backpack.dim, pl.getManager().getInventory().backpack.origpos);
			pl.getManager().getInventory().backpack.currentSlot = new Point(-1, -1);
			nbtin = new NBTInputStream(new FileInputStream(new File(playerPath + "player" + ext)));
			
			ArrayList<Tag> tags = new ArrayList<Tag>();
			
			// reads tags until the stream ends
			try{
				Tag tag;
				while((tag = nbtin.readTag()) != null)
					tags.add(tag);
			}catch(Exception e){}
			// Any read error ends the loop above, keeping the tags gathered up to that point.
			nbtin.close();
			
			// A missing tag makes getTag return null and this dereference throw; values set before
			// it stay loaded and the rest keep the new player's defaults.
			pl.setHealth((Integer) getTag(tags, "health").getValue());
			pl.x = (Integer) getTag(tags, "x").getValue();
			pl.y = (Integer) getTag(tags, "y").getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return pl;
	}
	
	/**
	 * Linear search returning the first tag with a matching name, or null if none matches.
	 */
	public static Tag getTag(ArrayList<Tag> tags, String name){
		for(Tag tag : tags)
			if(tag.getName().equals(name)){return tag;}return null;
	}
	
}
