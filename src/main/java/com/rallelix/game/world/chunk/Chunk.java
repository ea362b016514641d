/*
 * Holds one 16 by 16 square of blocks in two layers, foreground and background, and drives their
 * per-frame work. render and tick walk every cell and act on a block only when its pixel position
 * lies within the camera view widened by the cull margins. That position is built from the block's
 * own chunk position and the cell index. A background block is reached only where the foreground
 * cell is empty. The owning ChunkManager supplies the Game, and the constructor leaves cpos for
 * the creator to set.
 */
package com.rallelix.game.world.chunk;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.main.Game;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.chunk.manager.ChunkManager;

import java.awt.Point;

public class Chunk {
	public static final int CHUNK_HEIGHT = 16;
	public static final int CHUNK_WIDTH = 16;
	
	public ChunkManager cm;
	/**
	 * Indexed [x][y] with x below CHUNK_WIDTH and y below CHUNK_HEIGHT; a null cell holds no
	 * block.
	 */
	public Block[][] foreground;
	public Block[][] background;
	
	/**
	 * Chunk coordinates, not pixels; the constructor leaves it null, so it must be set before the
	 * chunk is saved.
	 */
	public Point cpos;
	
	public Chunk(ChunkManager cm){
		this.cm = cm;
		this.foreground = new Block[CHUNK_WIDTH][CHUNK_HEIGHT];
		this.background = new Block[CHUNK_WIDTH][CHUNK_HEIGHT];
	}
	
	// Culling
	public static final int cullOffsetX = 2;
	/**
	 * Both margins count blocks, not pixels: render and tick multiply them by the block size, so
	 * with 2 a block up to two blocks outside the camera still counts as visible.
	 */
	public static final int cullOffsetY = 2;
	
	/**
	 * Draws at most one block per cell, so a background block behind a foreground block is never
	 * drawn, and a cell where both layers are null draws nothing.
	 */
	public void render(){
		for (int x = 0; x < foreground.length; x++){
			for (int y = 0; y < foreground[x].length; y++){
				if (foreground[x][y] != null){
					// The cell's left edge in pixels is cpos.x*CHUNK_WIDTH*width + x*width, and it
					// must lie strictly inside the widened camera window; with width 32, cpos.x 1
					// and x 3 that is 512+96=608, inside 436..1364 for camera X 500, view 800 and
					// margin 2.
					if (foreground[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width > GDisplay.camera.getX() - cullOffsetX * Block.blockSize.width &&
							foreground[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width < GDisplay.camera.getX() + GDisplay.camera.getFovX() + cullOffsetX * Block.blockSize.width){
						// Same test on the vertical axis with CHUNK_HEIGHT, block height, camera Y
						// and cullOffsetY; both axes must pass.
						if (foreground[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height > GDisplay.camera.getY() - cullOffsetY * Block.blockSize.height &&
								foreground[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height < GDisplay.camera.getY() + GDisplay.camera.getFovY() + cullOffsetY * Block.blockSize.height){
							foreground[x][y].render();
						}
					}
				}else{
					if (background[x][y] != null){
						if (background[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width > GDisplay.camera.getX() - (cullOffsetX + cullOffsetX) * Block.blockSize.width &&
								background[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width < GDisplay.camera.getX() + GDisplay.camera.getFovX() + cullOffsetX * Block.blockSize.width){
							if (background[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height > GDisplay.camera.getY() - cullOffsetY * Block.blockSize.height &&
									background[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height < GDisplay.camera.getY() + GDisplay.camera.getFovY() + cullOffsetY * Block.blockSize.height){
								background[x][y].render();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Uses the same cell choice and camera window as render, so only blocks near the view are
	 * updated and off-screen ones are not ticked at all.
	 */
	public void tick(){
		for (int x = 0; x < foreground.length; x++){
			for (int y = 0; y < foreground[x].length; y++){
				if (foreground[x][y] != null){
					if (foreground[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width > GDisplay.camera.getX() - cullOffsetX * Block.blockSize.width &&
							foreground[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width < GDisplay.camera.getX() + GDisplay.camera.getFovX() + cullOffsetX * Block.blockSize.width){
						if (foreground[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height > GDisplay.camera.getY() - cullOffsetY * Block.blockSize.height &&
								foreground[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height < GDisplay.camera.getY() + GDisplay.camera.getFovY() + cullOffsetY * Block.blockSize.height){
							foreground[x][y].tick();
						}
					}
				}else{
					if (background[x][y] != null){
						if (background[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width > GDisplay.camera.getX() - cullOffsetX * Block.blockSize.width &&
								background[x][y].cpos.x * CHUNK_WIDTH * Block.blockSize.width + x * Block.blockSize.width < GDisplay.camera.getX() + GDisplay.camera.getFovX() + cullOffsetX * Block.blockSize.width){
							if (background[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height > GDisplay.camera.getY() - cullOffsetY * Block.blockSize.height &&
									background[x][y].cpos.y * CHUNK_HEIGHT * Block.blockSize.height + y * Block.blockSize.height < GDisplay.camera.getY() + GDisplay.camera.getFovY() + cullOffsetY * Block.blockSize.height){
								// Marks the block as a background block right before its tick; the
								// foreground branch never touches this flag.
								background[x][y].background = true;
								background[x][y].tick();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reaches the Game through the owning manager, so cm must be non-null.
	 */
	public Game getGame(){
		return this.cm.game;
	}

	/**
	 * Clears the first cell whose block equals b, searching foreground before background and
	 * returning right after, so at most one cell changes; if b is in neither layer nothing
	 * happens. Matching uses Block.equals, which is identity unless Block overrides it.
	 */
	public void remove(Block b) {
		for (int x = 0; x < foreground.length; x++){
			for (int y = 0; y < foreground[x].length; y++){
				if (foreground[x][y] != null){
					if (foreground[x][y].equals(b)){
						foreground[x][y] = null;
						return;
					}
				}
			}
		}
		for (int x = 0; x < background.length; x++){
			for (int y = 0; y < background[x].length; y++){
				if (background[x][y] != null){
					if (background[x][y].equals(b)){
						background[x][y] = null;
						return;
					}
				}
			}
		}
	}
}
