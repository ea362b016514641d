/*
 * Stone-material block with the stone texture, an ItemStone drop and 1000 health, so it dies after
 * 1000 total damage; btick does nothing.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.inventory.item.type.ItemStone;
import com.rallelix.game.world.chunk.manager.ChunkManager;

public class BlockStone extends Block {
	
	private static final long serialVersionUID = -2944868040043418462L;
	
	public BlockStone(ChunkManager cm){
		super(cm,BlockID.STONE, BlockMaterial.STONE, new ItemStone());
		this.setUnlocalizedName("stone");
		this.setHealth(1000);
	}
	
	@Override
	void btick() {
	}
}
