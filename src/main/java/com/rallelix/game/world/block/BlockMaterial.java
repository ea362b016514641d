/*
 * Block materials STONE and DIRT, with int ids 0 and 1.
 */
package com.rallelix.game.world.block;

public enum BlockMaterial {

	STONE(0),
	DIRT(1);
	
	int id;
	
	BlockMaterial(int id){
		this.id = id;
	}

	public int getIDValue() {
		return id;
	}

}
