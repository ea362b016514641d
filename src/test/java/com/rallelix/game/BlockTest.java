package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.entity.item.EntityItem;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.inventory.item.type.ItemDirt;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.main.Game;
import com.rallelix.game.player.manager.PlayerInventoryManager;
import com.rallelix.game.world.block.Block;
import com.rallelix.game.world.block.BlockGrass;
import com.rallelix.game.world.block.BlockStone;
import com.rallelix.game.world.chunk.manager.ChunkManager;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * Job 6, placing blocks; job 7, breaking them; job 8, dropped items.
 */
public class BlockTest {

	@Test
	public void theRightButtonPlacesStoneWithinReachIntoAnEmptyCell() {
		Game game = TestGame.startWithoutEnemy();
		ChunkManager world = game.chunkManager;
		int x = game.player.x + 32, stones = 4;
		TestGame.aimAtWorld(x, 520);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertTrue(world.getBlockAtPixel(x, 520) instanceof BlockStone);
		assertEquals(--stones, stack(game).currentStack);

		// Onto a block, or beyond four blocks, nothing happens.
		TestGame.frames(10);
		TestGame.aimAtWorld(x, 504);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertTrue(world.getBlockAtPixel(x, 504) instanceof BlockGrass);
		TestGame.frames(10);
		TestGame.aimAtWorld(game.player.x + 80, 520);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertNull(world.getBlockAtPixel(game.player.x + 80, 520));
		assertEquals(stones, stack(game).currentStack);

		// With the middle button held it goes into the background layer.
		TestGame.frames(10);
		TestGame.aimAtWorld(game.player.x - 32, 520);
		TestGame.buttonDown(InputEvent.BUTTON2_DOWN_MASK, 2);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.buttonUp(InputEvent.BUTTON2_DOWN_MASK, 2);
		assertNull(world.getBlockAtPixel(game.player.x - 32, 520));
		assertTrue(world.getBlockAtPixelBackground(game.player.x - 32, 520) instanceof BlockStone);
		assertEquals(--stones, stack(game).currentStack);
	}

	private static ItemStack stack(Game game) {
		return game.player.getManager().getInventory().rightHotbar.slots[0][0].itemStack;
	}

	@Test
	public void thePickaxeBreaksStoneFasterThanGrassAndWearsOut() {
		Game game = TestGame.startWithoutEnemy();
		ChunkManager world = game.chunkManager;
		PlayerInventoryManager inventory = game.player.getManager().getInventory();
		int x = game.player.x + 40;
		Block grass = world.getBlockAtPixel(x, 504);
		TestGame.aimAtWorld(x, 504);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertEquals(275 - 1, grass.health);

		Block stone = new BlockStone(world);
		world.setBlockAtPixel(x, 504, stone);
		TestGame.frames(1);
		int whole = TestGame.pixelAtWorld(x / 16 * 16 + 8, 504).getRed();
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertEquals(1000 - 11, stone.health);
		// The first break stage darkens the block.
		assertTrue(TestGame.pixelAtWorld(x / 16 * 16 + 8, 504).getRed() < whole - 15);

		// Used 98 more times, the pickaxe is worn out and leaves its slot; the stone breaks on
		// the way and leaves its cell.
		TestGame.buttonDown(InputEvent.BUTTON1_DOWN_MASK, 0);
		TestGame.frames(97);
		assertNotNull(inventory.leftHotbar.slots[0][0].itemStack);
		TestGame.frames(2);
		TestGame.buttonUp(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertNull(inventory.leftHotbar.slots[0][0].itemStack);
		assertNotSame(stone, world.getBlockAtPixel(x, 504));
		assertNull(world.getBlockAtPixel(x, 504));
	}

	@Test
	public void aButtonWithAnEmptySlotBreaksWithTheHand() {
		Game game = TestGame.startWithoutEnemy();
		TestGame.tap(KeyEvent.VK_4, Keyboard.KEY_4);
		Block grass = game.chunkManager.getBlockAtPixel(game.player.x + 200, 504);
		TestGame.aimAtWorld(game.player.x + 200, 504);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertEquals(275 - 1, grass.health);
	}

	@Test
	public void aDestroyedBlockDropsItsItemWhichFallsAndIsPickedUp() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		PlayerInventoryManager inventory = player.getManager().getInventory();
		// The bare hand, made strong enough to break a block in one use.
		TestGame.tap(KeyEvent.VK_4, Keyboard.KEY_4);
		player.breakAmount.put("test", 2000);

		// Grass above the head drops dirt, which falls onto the player and goes into the
		// backpack's first free slot; a second one joins that stack.
		for (int count = 1; count <= 2; count++) {
			EntityItem dirt = breakAbove(game, new BlockGrass(game.chunkManager));
			assertTrue(dirt.itemStack.getItem() instanceof ItemDirt);
			int y = dirt.y;
			for (int i = 0; i < 60 && game.entityManager.getEntities().contains(dirt); i++) {
				assertTrue(dirt.y <= y);
				y = dirt.y;
				TestGame.frames(1);
			}
			assertTrue(y < 560);
			assertFalse(game.entityManager.getEntities().contains(dirt));
			assertTrue(inventory.backpack.slots[0][0].itemStack.getItem() instanceof ItemDirt);
			assertEquals(count, inventory.backpack.slots[0][0].itemStack.currentStack);
		}

		// Stone goes into the stone stack of the right bar.
		EntityItem stone = breakAbove(game, new BlockStone(game.chunkManager));
		TestGame.frames(60);
		assertFalse(game.entityManager.getEntities().contains(stone));
		assertEquals(5, inventory.rightHotbar.slots[0][0].itemStack.currentStack);

		// One lying just right of the player, within reach, is picked up as well.
		EntityItem right = new EntityItem(game, new ItemStack(new ItemDirt()));
		right.setPosition(player.x + 4, player.y);
		game.entityManager.addEntity(right);
		TestGame.frames(10);
		assertFalse(game.entityManager.getEntities().contains(right));
		assertEquals(3, inventory.backpack.slots[0][0].itemStack.currentStack);
	}

	/**
	 * Puts the block three blocks above the player's head, breaks it by hand and returns its drop.
	 */
	private static EntityItem breakAbove(Game game, Block block) {
		int x = game.player.x - 4, y = game.player.y + 56;
		game.chunkManager.setBlockAtPixel(x, y, block);
		TestGame.aimAtWorld(x, y);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertNull(game.chunkManager.getBlockAtPixel(x, y));
		assertEquals(1, game.entityManager.getEntities().size());
		return (EntityItem) game.entityManager.getEntities().get(0);
	}
}
