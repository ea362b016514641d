/*
 * Maps each block kind to an int id and a prototype whose class builds new instances. Prototypes
 * are constructed with a null ChunkManager when the enum first loads; AIR has none, so id 0 yields
 * null.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.world.chunk.manager.ChunkManager;

public enum BlockID {

	AIR(null, 0),
	STONE(new BlockStone(null), 1),
	DIRT(new BlockDirt(null), 2),
	GRASS(new BlockGrass(null), 3),
	AZTEC(new BlockAztec(null), 4);

	private Block block;
	private int id;

	BlockID(Block block, int id) {
		this.block = block;
		this.id = id;
	}

	public static int getIDFromBlock(Block bl) {
		if (bl == null) {
			return AIR.id;
		}
		// Returns the position in values(), which equals the id only while ids are declared 0, 1,
		// 2 and so on in order; unknown blocks give 0.
		for (int i = 0; i < values().length; i++) {
			if (bl.id == values()[i]) {
				return i;
			}
		}
		return 0;
	}

	public static Block getBlockFromID(ChunkManager cm, int id) {
		if (id == 0) {
			return AIR.block;
		}
		for (int i = 0; i < values().length; i++) {
			if (values()[i].id == id) {
				try {
					// Each block class needs a public constructor taking a ChunkManager;
					// reflection failures print and return null, as unknown ids do.
					return values()[i].block.getClass().getConstructor(ChunkManager.class).newInstance(cm);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}
		}
		return null;
	}

	public int getIDValue() {
		return id;
	}
	
	public Block getBlock() {
		return block;
	}

	public static BlockID getEnumFromID(int id){
		for (int i = 0; i < values().length; i++){
			if (id == values()[i].getIDValue()){
				return values()[i];
			}
		}
		
		return null;
	}

}
