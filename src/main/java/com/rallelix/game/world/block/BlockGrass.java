/*
 * Dirt-material block with the grass texture and 275 health that drops an ItemDirt, like dirt,
 * when destroyed; btick does nothing.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.inventory.item.type.ItemDirt;
import com.rallelix.game.world.chunk.manager.ChunkManager;

public class BlockGrass extends Block{

	private static final long serialVersionUID = 3814912934370145314L;

	public BlockGrass(ChunkManager cm){
		super(cm,BlockID.GRASS, BlockMaterial.DIRT, new ItemDirt());
		this.setUnlocalizedName("grass");
		this.setHealth(275);
	}
	
	@Override
	void btick() {
	}
}
