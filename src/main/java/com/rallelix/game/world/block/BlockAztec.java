/*
 * Stone-material block that loads the aztec texture, drops a new ItemAztec when destroyed and has
 * 2500 health; its btick does nothing.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.inventory.item.type.ItemAztec;
import com.rallelix.game.world.chunk.manager.ChunkManager;

public class BlockAztec extends Block{

	private static final long serialVersionUID = -1926470541349190182L;

	public BlockAztec(ChunkManager cm){
		super(cm, BlockID.AZTEC, BlockMaterial.STONE, new ItemAztec());
		this.setUnlocalizedName("aztec");
		this.setHealth(2500);
	}
	
	@Override
	void btick() {
	}

}
