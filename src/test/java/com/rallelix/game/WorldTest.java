/*
 * Builds a fresh game on the shared window with TestGame.start, which clears the static registries
 * first. The tests then check the generated 5 by 5 chunk grid block by block, sample the window's
 * pixels through the camera, and save a chunk with ChunkFileInterface and load it back. A chunk is
 * 16 by 16 blocks of 16 pixels each, so one chunk spans 256 pixels.
 */
package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.main.Game;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.block.BlockAztec;
import com.rallelix.game.world.block.BlockDirt;
import com.rallelix.game.world.block.BlockGrass;
import com.rallelix.game.world.block.BlockStone;
import com.rallelix.game.world.chunk.Chunk;
import com.rallelix.game.world.chunk.manager.ChunkFileInterface;
import com.rallelix.game.world.chunk.manager.ChunkManager;

import java.awt.Color;
import java.awt.Point;
import java.io.File;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/**
 * Job 3, the generated world, and job 15, chunks saved and loaded.
 */
public class WorldTest {

	@Test
	public void theLowerTwoChunkRowsAreFilledUnderAGrassSurface() {
		ChunkManager world = TestGame.start().chunkManager;
		assertEquals(5, world.chunks.length);
		for (Chunk[] column : world.chunks) {
			assertEquals(5, column.length);
			for (int row = 0; row < 5; row++) {
				for (int x = 0; x < 16; x++) {
					for (int y = 0; y < 16; y++) {
						Block front = column[row].foreground[x][y], back = column[row].background[x][y];
						// Rows 2 and higher are empty on both layers. In row 1, y 15 is grass, y 8
						// to 14 is dirt, and lower cells may be stone, Aztec or dirt; row 0 holds
						// only stone or Aztec.
						if (row >= 2) {
							assertTrue(front == null && back == null);
						} else if (row == 1 && y == 15) {
							assertTrue(front instanceof BlockGrass && back instanceof BlockGrass);
						} else if (row == 1 && y >= 8) {
							assertTrue(front instanceof BlockDirt && back instanceof BlockDirt);
						} else {
							assertTrue(front instanceof BlockStone || front instanceof BlockAztec || row == 1 && front instanceof BlockDirt);
							assertTrue(back instanceof BlockStone || row == 1 && back instanceof BlockDirt);
						}
						if (front != null) {
							// Chunk x 2, block (3, 15) in row 1 lies at (2*256+48, 256+240) =
							// (560, 496).
							assertEquals(new Point(column[row].cpos.x * 256 + x * 16, row * 256 + y * 16), front.getLocation());
						}
					}
				}
			}
		}
	}

	@Test
	public void theWorldIsDrawnAroundTheCamera() {
		Game game = TestGame.start();
		// 150 ticks let the player land and the frame settle before pixels are sampled.
		TestGame.frames(150);
		// Below the player's feet the grass shows, above its head the sky.
		TestGame.assertColor(new Color(0x30a030), TestGame.pixelAtWorld(game.player.x + 48, 504));
		TestGame.assertColor(new Color(230, 255, 255), TestGame.pixelAtWorld(game.player.x + 48, game.player.y + 60));
		assertEquals(960, Display.getWidth());
	}

	@Test
	public void aSavedChunkLoadsWithEveryBlockAndItsHealth() throws Exception {
		ChunkManager world = TestGame.start().chunkManager;
		Chunk chunk = world.chunks[2][1];
		// The damaged block and the emptied cell show that reduced health and a null cell both
		// survive the round trip.
		chunk.foreground[3][15].breakBlock(100);
		chunk.foreground[4][15] = null;
		ChunkFileInterface.saveChunk("test", chunk);
		// The file is named by the chunk's x and y, separated by a space, under a folder derived
		// from the level name.
		assertTrue(new File("saves/worldstest/chunks/2 1.dat").isFile());

		Chunk loaded = ChunkFileInterface.loadChunk(world, "test", new Point(2, 1));
		assertEquals(new Point(2, 1), loaded.cpos);
		assertEquals(175, loaded.foreground[3][15].health);
		assertNull(loaded.foreground[4][15]);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				Block[] before = { chunk.foreground[x][y], chunk.background[x][y] }, after = { loaded.foreground[x][y], loaded.background[x][y] };
				for (int layer = 0; layer < 2; layer++) {
					if (before[layer] == null) {
						assertNull(after[layer]);
					} else {
						// Each layer must match the saved block in class, health and location.
						assertSame(before[layer].getClass(), after[layer].getClass());
						assertEquals(before[layer].health, after[layer].health);
						assertEquals(before[layer].getLocation(), after[layer].getLocation());
					}
				}
			}
		}
	}

	@Test
	public void aLevelWithNoChunksFolderLoadsNothing() throws Exception {
		// A level with no chunks folder yields null rather than an exception.
		assertNull(ChunkFileInterface.loadChunk(TestGame.start().chunkManager, "none", new Point(0, 0)));
	}
}
