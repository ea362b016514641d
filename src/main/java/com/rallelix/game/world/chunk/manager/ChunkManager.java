/*
 * Owns a fixed 5 by 5 grid of chunks indexed by chunk position, fills it at construction and
 * passes per-frame render and tick calls on to each chunk. Blocks are placed through setBlock,
 * which sets a block's chunk and local position, calls updateCoords and stores it in the given
 * layer array. The pixel-based getters and setters convert pixel coordinates to block, chunk and
 * cell indices. Other code uses them to query or change either layer at a world point.
 */
package com.rallelix.game.world.chunk.manager;

import com.rallelix.game.main.Game;
import com.rallelix.game.main.log.Logger;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.block.BlockAztec;
import com.rallelix.game.world.block.BlockDirt;
import com.rallelix.game.world.block.BlockGrass;
import com.rallelix.game.world.block.BlockStone;
import com.rallelix.game.world.chunk.Chunk;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

public class ChunkManager {
	public Game game;
	/**
	 * Indexed [chunk x][chunk y]; generateBlankChunks fills every slot, so the lookups below
	 * expect no null chunk.
	 */
	public Chunk[][] chunks;
	
	
	public ChunkManager(Game game){
		this.game = game;
		// The blank chunks must exist before generateWorld, which writes straight into their layer
		// arrays.
		this.chunks = new Chunk[5][5];
		generateBlankChunks();
		generateWorld();
	}
	
	/**
	 * Each chunk's cpos equals its array index, which the pixel lookups depend on.
	 */
	private void generateBlankChunks(){
		for (int x = 0; x < this.chunks.length; x++){
			for (int y = 0; y < this.chunks[x].length; y++){
				chunks[x][y] = new Chunk(this);
				chunks[x][y].cpos = new Point(x, y);
			}
		}
	}
	
	public void render(){
		for (int x = 0; x < this.chunks.length; x++){
			for (int y = 0; y < this.chunks[x].length; y++){
				if (this.chunks[x][y] != null){
					chunks[x][y].render();
				}
			}
		}
	}
	
	public void tick(){
		for (int x = 0; x < this.chunks.length; x++){
			for (int y = 0; y < this.chunks[x].length; y++){
				if (this.chunks[x][y] != null){
					chunks[x][y].tick();
				}
			}
		}
	}
	
	/**
	 * Takes world block coordinates and derives the chunk by integer division, so x 37 gives chunk
	 * x 2; the caller still chooses the layer array, which must belong to that chunk.
	 */
	public void setBlock(Block[][] blocks, int x, int y, Block b){
		Point cpos = new Point(x / Chunk.CHUNK_WIDTH, y / Chunk.CHUNK_HEIGHT);
		setBlock(blocks, cpos.x, cpos.y, x, y, b);
	}
	
	/**
	 * Accepts world or local block coordinates, since the remainder by 16 turns both into the cell
	 * index: x 37 and x 5 both land in column 5. Negative coordinates give a negative remainder
	 * and fail with ArrayIndexOutOfBoundsException. Whatever was in the cell is replaced.
	 */
	public static void setBlock(Block[][] blocks, int cx, int cy, int x, int y, Block b){
		Point cpos = new Point(cx, cy);
		Point lpos = new Point(x % Chunk.CHUNK_WIDTH, y % Chunk.CHUNK_HEIGHT);
		
		b.cpos = cpos;
		b.lpos = lpos;
		b.updateCoords();
		blocks[lpos.x][lpos.y] = b;
	}
	
	/**
	 * Fills only chunk rows j below chunks[i].length / 2, which is rows 0 and 1 for 5 rows, so
	 * rows 2 to 4 keep null blocks. The foreground pass reports 0 to 40 percent, since i / 10 *
	 * 100 for i 0 to 4, and the background pass reports 50 to 90.
	 */
	public void generateWorld(){
		Random rand = new Random();
		for (int i = 0; i < chunks.length; i++){
			for (int j = 0; j < chunks[i].length / 2; j++){
				for (int x = 0; x < chunks[i][j].foreground.length; x++){
					for (int y = 0; y < chunks[i][j].foreground[x].length; y++){
						// Each foreground cell starts as stone and becomes an Aztec block with
						// chance 1 in 10; the row checks below may overwrite it again.
						setBlock(chunks[i][j].foreground, i, j, x, y, new BlockStone(this));
						if (rand.nextInt(10) == 0){
							setBlock(chunks[i][j].foreground, i, j, x, y, new BlockAztec(this));
						}
						// Row j 1 is the top filled row: its cells with y below 8 turn to dirt
						// with chance 1 in 4, the rest always become dirt, and those at y 15
						// become grass, replacing any stone or Aztec block.
						if (j == chunks[i].length / 2 - 1 && y < 8){
							if (rand.nextInt(4) == 0){
								setBlock(chunks[i][j].foreground, i, j, x, y, new BlockDirt(this));
							}
						}else if (j == chunks[i].length / 2 - 1){
							setBlock(chunks[i][j].foreground, i, j, x, y, new BlockDirt(this));
							if (y == 15){
								setBlock(chunks[i][j].foreground, i, j, x, y, new BlockGrass(this));
							}
						}
					}
				}
			}
			Logger.println("World " + (int)(((double)i / (chunks.length * 2)) * 100) + "% built.");
		}
		for (int h = 0; h < chunks.length; h++){
			for (int j = 0; j < chunks[h].length / 2; j++){
				for (int x = 0; x < chunks[h][j].background.length; x++){
					for (int y = 0; y < chunks[h][j].background[x].length; y++){
						// Background layering repeats the foreground rules without the Aztec
						// chance.
						setBlock(chunks[h][j].background, h, j, x, y, new BlockStone(this));
						if (j == chunks[h].length / 2 - 1 && y < 8){
							if (rand.nextInt(4) == 0){
								setBlock(chunks[h][j].background, h, j, x, y, new BlockDirt(this));
							}
						}else if (j == chunks[h].length / 2 - 1){
							setBlock(chunks[h][j].background, h, j, x, y, new BlockDirt(this));
							if (y == 15){
								setBlock(chunks[h][j].background, h, j, x, y, new BlockGrass(this));
							}
						}
					}
				}
			}
			Logger.println("World " + (int)(((double)(h + chunks.length) / (chunks.length * 2)) * 100) + "% built.");
		}
		Logger.println("World generated.");
	}
	
	
	
	/**
	 * Converts pixels to block indices by integer division, then to chunk and cell; if blocks were
	 * 32 pixels wide, pixel x 1190 gives block 37, chunk 2, cell 5. Division truncates toward
	 * zero, so small negative pixels map to block 0. Any index outside the grid is caught and
	 * returns null, as does an empty cell.
	 */
	public Block getBlockAtPixel(int x, int y){
		try{
			x /= Block.blockSize.width;
			y /= Block.blockSize.height;
			Point cpos = new Point(x / Chunk.CHUNK_WIDTH, y / Chunk.CHUNK_HEIGHT);
			Chunk chunk = chunks[cpos.x][cpos.y];
			Point lpos = new Point(x % Chunk.CHUNK_WIDTH, y % Chunk.CHUNK_HEIGHT);
			return chunk.foreground[lpos.x][lpos.y];
		}catch (Exception e){
			return null;
		}
	}
	
	/**
	 * Returns a boxed Boolean; a null from getBlockAtPixel, whether from an empty cell or an
	 * out-of-range point, counts as absent.
	 */
	public Boolean blockAtPixelExists(int x, int y){
		if (getBlockAtPixel(x, y) != null){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Looks the block up twice and gives false for empty or out-of-range points.
	 */
	public Boolean isBlockAtPixelCollidable(int x, int y){
		if (blockAtPixelExists(x, y)){
			return getBlockAtPixel(x, y).isCollidable();
		}else{
			return false;
		}
	}
	
	/**
	 * Unlike the getter, nothing is caught, so a point outside the 5 by 5 grid throws. The cell
	 * indices are passed as coordinates, which setBlock's remainder leaves unchanged.
	 */
	public void setBlockAtPixel(int x, int y, Block block){
		x /= Block.blockSize.width;
		y /= Block.blockSize.height;
		Point cpos = new Point(x / Chunk.CHUNK_WIDTH, y / Chunk.CHUNK_HEIGHT);
		Chunk chunk = chunks[cpos.x][cpos.y];
		Point lpos = new Point(x % Chunk.CHUNK_WIDTH, y % Chunk.CHUNK_HEIGHT);
		setBlock(chunk.foreground, cpos.x, cpos.y, lpos.x, lpos.y, block);
	}
	
	/**
	 * Background twin of getBlockAtPixel with the same conversion and null cases.
	 */
	public Block getBlockAtPixelBackground(int x, int y){
		try{
			x /= Block.blockSize.width;
			y /= Block.blockSize.height;
			Point cpos = new Point(x / Chunk.CHUNK_WIDTH, y / Chunk.CHUNK_HEIGHT);
			Chunk chunk = chunks[cpos.x][cpos.y];
			Point lpos = new Point(x % Chunk.CHUNK_WIDTH, y % Chunk.CHUNK_HEIGHT);
			return chunk.background[lpos.x][lpos.y];
		}catch (Exception e){
			return null;
		}
	}
	
	public Boolean blockAtPixelExistsBackground(int x, int y){
		if (getBlockAtPixelBackground(x, y) != null){
			return true;
		}else{
			return false;
		}
	}

	public Boolean isBlockAtPixelCollidableBackground(int x, int y) {
		if (blockAtPixelExistsBackground(x, y)){
			return getBlockAtPixelBackground(x, y).isCollidable();
		}else{
			return false;
		}
	}
	
	/**
	 * Same conversion and exceptions as setBlockAtPixel, writing the background layer.
	 */
	public void setBlockAtPixelBackground(int x, int y, Block block){
		x /= Block.blockSize.width;
		y /= Block.blockSize.height;
		Point cpos = new Point(x / Chunk.CHUNK_WIDTH, y / Chunk.CHUNK_HEIGHT);
		Chunk chunk = chunks[cpos.x][cpos.y];
		Point lpos = new Point(x % Chunk.CHUNK_WIDTH, y % Chunk.CHUNK_HEIGHT);
		setBlock(chunk.background, cpos.x, cpos.y, lpos.x, lpos.y, block);
	}
	
	/**
	 * Flattens one layer in column order, null cells included, giving 256 entries for a 16 by 16
	 * layer.
	 */
	private ArrayList<Block> getAllBlocks(Block[][] blocks){
		ArrayList<Block> result = new ArrayList<Block>();
		for (Block[] row : blocks){
			for (Block block : row){
				result.add(block);
			}
		}
		return result;
	}
	
	/**
	 * Concatenates every chunk's foreground, 25 chunks by 256 cells for 6400 entries with nulls
	 * kept; a null chunk in the grid would throw here.
	 */
	public ArrayList<Block> getAllBlocksForground(){
		ArrayList<Block> fore = new ArrayList<Block>();
		for (Chunk[] row : this.chunks){
			for (Chunk chunk : row){
				fore.addAll(getAllBlocks(chunk.foreground));
			}
		}
		return fore;
	}
	
	/**
	 * Same as the foreground list, built from the background layers.
	 */
	public ArrayList<Block> getAllBlocksBackground(){
		ArrayList<Block> back = new ArrayList<Block>();
		for (Chunk[] row : this.chunks){
			for (Chunk chunk : row){
				back.addAll(getAllBlocks(chunk.background));
			}
		}
		return back;
	}
}
