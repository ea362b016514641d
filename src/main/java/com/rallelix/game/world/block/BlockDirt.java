/*
 * Dirt-material block with the dirt texture, an ItemDirt drop and 250 health, so it dies after 250
 * total damage; btick does nothing.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.inventory.item.type.ItemDirt;
import com.rallelix.game.world.chunk.manager.ChunkManager;

public class BlockDirt extends Block {
	
	private static final long serialVersionUID = 6543814193480262599L;
	
	public BlockDirt(ChunkManager cm){
		super(cm,BlockID.DIRT, BlockMaterial.DIRT, new ItemDirt());
		this.setUnlocalizedName("dirt");
		this.setHealth(250);
	}
	
	@Override
	void btick() {
	}
}
