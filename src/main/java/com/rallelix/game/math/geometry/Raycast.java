package com.rallelix.game.math.geometry;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.world.block.Block;

/**
 * What a ray from MathHelper.getRaycast met first: a block, an entity, or both at the same pixel.
 */
public class Raycast {
	private Block hitBlock;
	private Entity hitEntity;

	public Block getHitBlock(){
		return hitBlock;
	}

	public void setHitBlock(Block hitBlock){
		this.hitBlock = hitBlock;
	}

	public Entity getHitEntity(){
		return hitEntity;
	}

	public void setHitEntity(Entity hitEntity){
		this.hitEntity = hitEntity;
	}
}
