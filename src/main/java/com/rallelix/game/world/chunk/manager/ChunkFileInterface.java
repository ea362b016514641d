/*
 * Saves a chunk to, and rebuilds it from, one NBT file per chunk under the save path for a level.
 * The file holds four top-level tags in sequence: int x, int y, and the compounds foreground and
 * background. Each of those compounds is keyed by the cell's local coordinates as a string such as
 * "3 12". Each cell entry stores its local x and y, the block id and, for non-air blocks, health.
 * loadChunk reads all top-level tags into a list, finds them by name with getTag, then recreates
 * blocks from their ids.
 */
package com.rallelix.game.world.chunk.manager;

import com.rallelix.game.world.block.BlockID;
import com.rallelix.game.world.chunk.Chunk;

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

public class ChunkFileInterface {
	static final String path = "saves/worlds";
	static final String ext = ".dat";
	
	/**
	 * Creates the chunks directory with any missing parents, then writes one file named from the
	 * chunk position, for instance "2 1.dat" for cpos (2, 1). Every cell of each layer, 256 per
	 * layer at 16 by 16, gets an entry with the id BlockID reports for its block.
	 */
	public static void saveChunk(String levelName, Chunk chunk) throws Exception{
		String chunkPath = path + levelName + "/chunks/";
		if (!new File(chunkPath).exists()){
			new File (chunkPath).mkdirs();
		}
		NBTOutputStream nbtout = new NBTOutputStream(new FileOutputStream(new File(chunkPath + chunk.cpos.x + " " + chunk.cpos.y + ChunkFileInterface.ext)));
		nbtout.writeTag(new IntTag("x", chunk.cpos.x));
		nbtout.writeTag(new IntTag("y", chunk.cpos.y));
		
		Map<String, Tag> fore = new HashMap<String, Tag>();
		for (int x = 0; x < chunk.foreground.length; x++){
			for (int y = 0; y < chunk.foreground[x].length; y++){
				Map<String, Tag> blockInfo = new HashMap<String, Tag>();
				blockInfo.put("x", new IntTag("x", x));
				blockInfo.put("y", new IntTag("y", y));
				blockInfo.put("id", new IntTag("id", BlockID.getIDFromBlock(chunk.foreground[x][y])));
				// Health is stored only for non-air ids; loadChunk reads it under the same
				// condition, so the two checks must stay matched.
				if (BlockID.getIDFromBlock(chunk.foreground[x][y]) != BlockID.AIR.getIDValue()){
					blockInfo.put("health", new IntTag("health", chunk.foreground[x][y].health));
				}
				// Key and compound name are both "x y", the same key loadChunk rebuilds from its
				// loop indices.
				fore.put(x + " " + y, new CompoundTag(x + " " + y, blockInfo));
			}
		}
		nbtout.writeTag(new CompoundTag("foreground", fore));
		
		Map<String, Tag> back = new HashMap<String, Tag>();
		for (int x = 0; x < chunk.background.length; x++){
			for (int y = 0; y < chunk.background[x].length; y++){
				Map<String, Tag> blockInfo = new HashMap<String, Tag>();
				blockInfo.put("x", new IntTag("x", x));
				blockInfo.put("y", new IntTag("y", y));
				blockInfo.put("id", new IntTag("id", BlockID.getIDFromBlock(chunk.background[x][y])));
				if (BlockID.getIDFromBlock(chunk.background[x][y]) != BlockID.AIR.getIDValue()){
					blockInfo.put("health", new IntTag("health", chunk.background[x][y].health));
				}
				back.put(x + " " + y, new CompoundTag(x + " " + y, blockInfo));
			}
		}
		nbtout.writeTag(new CompoundTag("background", back));
		nbtout.close();
	}
	
	/**
	 * Returns null when the chunks directory did not exist, creating it first; otherwise opens the
	 * file for cpos, and FileInputStream throws if that file is missing.
	 */
	public static Chunk loadChunk(ChunkManager cm, String levelName, Point cpos) throws Exception{
		String chunkPath = path + levelName + "/chunks/";
		if (!new File(chunkPath).exists()){
			new File(chunkPath).mkdir();
			return null;
		}
		NBTInputStream nbtin = new NBTInputStream(new FileInputStream(new File(chunkPath + cpos.x + " " + cpos.y + ChunkFileInterface.ext)));
		
		Chunk chunk = new Chunk(cm);
		ArrayList<Tag> tags = new ArrayList<Tag>();
		
		Tag tag;
		try{
			// Reads top-level tags until readTag returns null or throws; the exception is
			// discarded and the tags already read are kept.
			while ((tag = nbtin.readTag()) != null){
				tags.add(tag);
			}
		}catch (Exception e){}
		// The chunk takes its position from the stored x and y tags, while the blocks below are
		// given the cpos argument.
		chunk.cpos = new Point((Integer)getTag(tags, "x").getValue(), (Integer)getTag(tags, "y").getValue());
		
		Map<String, Tag> fore = ((CompoundTag)getTag(tags, "foreground")).getValue();
		for (int x = 0; x < chunk.foreground.length; x++){
			for (int y = 0; y < chunk.foreground[x].length; y++){
				// fore.get returns null for a missing key, and calling getValue on that throws, so
				// every one of the 256 cells must be present in the file.
				Map<String, Tag> blockInfo = ((CompoundTag)(fore.get(x + " " + y))).getValue();
				int id = (Integer)blockInfo.get("id").getValue();
				// The block object comes from BlockID for the stored id; for air ids no position
				// or health is set on it.
				chunk.foreground[x][y] = BlockID.getBlockFromID(cm, id);
				if (id != BlockID.AIR.getIDValue()){
					// Position is restored before health: cpos and lpos first, then updateCoords,
					// the same order ChunkManager.setBlock uses.
					chunk.foreground[x][y].cpos = cpos;
					chunk.foreground[x][y].lpos = new Point((Integer)(blockInfo.get("x").getValue()), (Integer)(blockInfo.get("y").getValue()));
					chunk.foreground[x][y].updateCoords();
					chunk.foreground[x][y].health = (Integer)blockInfo.get("health").getValue();
				}
			}
		}
		
		Map<String, Tag> back = ((CompoundTag)getTag(tags, "background")).getValue();
		for (int x = 0; x < chunk.background.length; x++){
			for (int y = 0; y < chunk.background[x].length; y++){
				// Background cells follow the same rules as the foreground loop.
				Map<String, Tag> blockInfo = ((CompoundTag)(back.get(x + " " + y))).getValue();
				int id = (Integer)blockInfo.get("id").getValue();
				chunk.background[x][y] = BlockID.getBlockFromID(cm, id);
				if (id != BlockID.AIR.getIDValue()){
					chunk.background[x][y].cpos = cpos;
					chunk.background[x][y].lpos = new Point((Integer)(blockInfo.get("x").getValue()), (Integer)(blockInfo.get("y").getValue()));
					chunk.background[x][y].updateCoords();
					chunk.background[x][y].health = (Integer)blockInfo.get("health").getValue();
				}
			}
		}
		
		nbtin.close();
		return chunk;
	}
	
	/**
	 * Linear search returning the first tag with the given name, or null if none. loadChunk casts
	 * and dereferences the result at once, so a file lacking x, y, foreground or background makes
	 * loading throw.
	 */
	public static Tag getTag(ArrayList<Tag> tags, String name){
        for (Tag tag : tags){
            if (tag.getName().equals(name)){
                return tag;
            }
        }
        return null;
    }
}
