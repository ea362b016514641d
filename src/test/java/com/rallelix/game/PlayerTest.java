/*
 * Runs the player in a live game and checks movement, facing, the heart display and saving and
 * loading through files in saves/players/fart. Each test starts a fresh game and advances it frame
 * by frame. Tests that save or load first clear that directory with delete, so an earlier run's
 * files cannot change the result. The camera is expected to keep the player at offset 480, 270 in
 * the view, the same point the facing test aims around.
 */
package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.entity.enemy.type.Pooyeti;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.inventory.item.type.ItemDirt;
import com.rallelix.game.inventory.item.type.ItemPickaxeWood;
import com.rallelix.game.inventory.item.type.ItemStone;
import com.rallelix.game.main.Game;
import com.rallelix.game.player.manager.PlayerInventoryManager;
import com.rallelix.game.world.block.BlockStone;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.HashMap;

import org.jnbt.Tag;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * Job 4, moving; job 12, the hearts; job 14, saving and loading the player.
 */
public class PlayerTest {

	@Test
	public void gravityLandsThePlayerAndTheCameraFollowsIt() {
		Game game = TestGame.start();
		// Removes the enemy so nothing but gravity and the ground moves the player.
		game.entityManager.getEntities().clear();
		Player player = game.player;
		TestGame.frames(1);
		// One frame lowers y by 4, so the first fall step is 4 pixels.
		assertEquals(872 - 4, player.y);
		TestGame.frames(100);
		int landed = player.y;
		// The feet rest in the top pixels of the grass, whose top edge is at 512.
		assertTrue(landed - 16 < 512 && landed - 16 >= 508);
		TestGame.frames(10);
		// Ten more frames without movement show the landing is stable and the player does not sink
		// or bounce.
		assertEquals(landed, player.y);
		assertEquals(player.x - 480, GDisplay.camera.getX(), 0);
		assertEquals(player.y - 270, GDisplay.camera.getY(), 0);
	}

	@Test
	public void dWalksUntilAWallStopsIt() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		// The wall's x is snapped down to the 16-pixel grid. For example, x 100 gives 164 / 16 *
		// 16 = 160.
		int start = player.x, wall = (player.x + 64) / 16 * 16;
		// Two stones stacked on the rows above the grass make a wall at body height.
		game.chunkManager.setBlockAtPixel(wall, 520, new BlockStone(game.chunkManager));
		game.chunkManager.setBlockAtPixel(wall, 536, new BlockStone(game.chunkManager));
		TestGame.keyDown(KeyEvent.VK_D, Keyboard.KEY_D);
		TestGame.frames(4);
		// Four frames move the player 16 pixels, 4 per tick.
		assertEquals(start + 16, player.x);
		TestGame.frames(30);
		TestGame.keyUp(KeyEvent.VK_D, Keyboard.KEY_D);
		// The player's centre must stop within 4 pixels of the wall's left edge.
		assertTrue(player.x + player.width / 2 >= wall - 4 && player.x + player.width / 2 <= wall + 4);
		assertEquals(player.x - 480, GDisplay.camera.getX(), 0);
	}

	@Test
	public void wJumpsAndACeilingCutsTheJumpShort() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		int ground = player.y;
		assertTrue(highestJump() >= ground + 40);
		TestGame.frames(40);
		// After 40 frames the player is back within 2 pixels of the ground.
		assertEquals(ground, player.y, 2);

		// A block about two blocks above the head, where the ceiling probes are: left of the centre.
		int ceiling = (ground + 40) / 16 * 16;
		game.chunkManager.setBlockAtPixel(player.x - 7, ceiling, new BlockStone(game.chunkManager));
		int top = highestJump();
		// The jump must still rise more than 8 pixels, but y + 16 may reach at most 4 pixels past
		// the ceiling row.
		assertTrue(top > ground + 8 && top + 16 <= ceiling + 4);
		TestGame.frames(40);
		assertEquals(ground, player.y, 2);
	}

	private static int highestJump() {
		// Taps W and records the highest y over the next 20 frames. The game is read through
		// Game.getGame(), so the result does not depend on a Player reference held by the caller.
		TestGame.tap(KeyEvent.VK_W, Keyboard.KEY_W);
		int top = 0;
		for (int i = 0; i < 20; i++) {
			top = Math.max(top, Game.getGame().player.y);
			TestGame.frames(1);
		}
		return top;
	}

	@Test
	public void theBodyAndHeadFaceTheMouse() {
		Player player = TestGame.startWithoutEnemy().player;
		// In aim coordinates, 100 right of and 100 above the player's view point give a head
		// rotation of 45 and side 1. The mirrored point gives -135 and side -1.
		TestGame.aim(480 + 100, 270 + 100);
		TestGame.frames(1);
		assertEquals(1, player.side);
		assertEquals(45, player.getHeadRotation(), 0.01);
		TestGame.aim(480 - 100, 270 + 100);
		TestGame.frames(1);
		assertEquals(-1, player.side);
		assertEquals(-135, player.getHeadRotation(), 0.01);
	}

	@Test
	public void theHeartsShowTheHealthInTenths() {
		Game game = TestGame.startWithoutEnemy();
		game.player.setHealth(47);
		TestGame.frames(2);
		// Heart i sits 17 pixels below heart i-1 in the view's top right corner; it is drawn over
		// the sky, so the less it shows the more green comes through.
		for (int i = 0; i < 10; i++) {
			// Heart i is sampled at x 948 and y 528 - 17 * i relative to the camera. With health
			// 47, hearts 0 to 3 are full, and those past the fifth are empty and show the sky.
			int green = TestGame.pixelAtWorld((int) GDisplay.camera.getX() + 948, (int) GDisplay.camera.getY() + 528 - 17 * i).getGreen();
			if (i < 4) {
				assertTrue("heart " + i + ": " + green, green < 40);
			} else if (i == 4) {
				// 4.7 hearts: the fifth shows seven tenths.
				assertTrue("heart " + i + ": " + green, green > 80 && green < 120);
			} else {
				assertTrue("heart " + i + ": " + green, green > 220);
			}
		}
	}

	@Test
	public void lWithNoSaveKeepsThePlayer() {
		// With no save directory, pressing L must leave the very same Player object in place.
		delete(new File("saves/players/fart"));
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		TestGame.tap(KeyEvent.VK_L, Keyboard.KEY_L);
		TestGame.frames(2);
		assertSame(player, game.player);
	}

	@Test
	public void sSavesThePlayerAndLLoadsIt() {
		delete(new File("saves/players/fart"));
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		PlayerInventoryManager inventory = player.getManager().getInventory();
		// Three uses wear the pickaxe.
		TestGame.aimAtWorld(player.x + 32, 504);
		TestGame.buttonDown(InputEvent.BUTTON1_DOWN_MASK, 0);
		TestGame.frames(3);
		TestGame.buttonUp(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertEquals(97, wear(inventory.leftHotbar.slots[0][0].itemStack));
		player.setHealth(64);
		inventory.rightHotbar.slots[0][0].itemStack.currentStack = 3;
		inventory.backpack.slots[2][1].itemStack = new ItemStack(new ItemDirt());
		inventory.backpack.slots[2][1].itemStack.currentStack = 5;

		TestGame.tap(KeyEvent.VK_S, Keyboard.KEY_S);
		for (String file : new String[] { "player", "rightHotbar", "leftHotbar", "backpack" }) {
			assertTrue(file, new File("saves/players/fart/" + file + ".dat").isFile());
		}
		// After the save, the position, health and a backpack slot are changed, so the load must
		// bring back the saved values.
		int x = player.x, y = player.y;
		player.setHealth(10);
		player.x += 100;
		inventory.backpack.slots[2][1].itemStack = null;

		TestGame.tap(KeyEvent.VK_L, Keyboard.KEY_L);
		Player loaded = game.player;
		assertNotSame(player, loaded);
		assertEquals(64, loaded.getHealth());
		assertEquals(x, loaded.x);
		assertEquals(y, loaded.y);
		PlayerInventoryManager back = loaded.getManager().getInventory();
		assertTrue(back.rightHotbar.slots[0][0].itemStack.getItem() instanceof ItemStone);
		assertEquals(3, back.rightHotbar.slots[0][0].itemStack.currentStack);
		// A slot that was empty when saved comes back empty.
		assertNull(back.rightHotbar.slots[3][0].itemStack);
		assertTrue(back.leftHotbar.slots[0][0].itemStack.getItem() instanceof ItemPickaxeWood);
		assertEquals(97, wear(back.leftHotbar.slots[0][0].itemStack));
		// The bullet stack in left slot 2 keeps its starting 998.
		assertEquals(998, back.leftHotbar.slots[2][0].itemStack.currentStack);
		assertTrue(back.backpack.slots[2][1].itemStack.getItem() instanceof ItemDirt);
		assertEquals(5, back.backpack.slots[2][1].itemStack.currentStack);
		// Lets the loaded player run two frames after the load.
		TestGame.frames(2);
	}

	@Test
	public void theLoadedPlayerTakesOverTheWheelAndTheEnemy() {
		delete(new File("saves/players/fart"));
		Game game = TestGame.start();
		Pooyeti pooyeti = (Pooyeti) game.entityManager.getEntities().get(0);
		// 100 px away, it reaches the players only after the load.
		pooyeti.x += 100;
		TestGame.tap(KeyEvent.VK_S, Keyboard.KEY_S);
		TestGame.tap(KeyEvent.VK_L, Keyboard.KEY_L);
		Player loaded = game.player;
		PlayerInventoryManager inventory = loaded.getManager().getInventory();
		// The wheel must act on the loaded player's bars, moving both from 0 to 1.
		TestGame.wheel(-1);
		TestGame.frames(1);
		assertEquals(1, inventory.leftHotbar.currentSlot.x);
		assertEquals(1, inventory.rightHotbar.currentSlot.x);
		TestGame.frames(150);
		// Within 150 frames the enemy reaches the loaded player and hits it once, for 7.
		assertEquals(100 - 7, loaded.getHealth());
	}

	/**
	 * The uses a tool has left, as it saves them.
	 */
	private static int wear(ItemStack tool) {
		// Saves the item into a fresh map and reads the count kept under the "break" key.
		Tag wear = tool.getItem().saveAsNBT(new HashMap<String, Tag>()).get("break");
		return (Integer) wear.getValue();
	}

	private static void delete(File file) {
		// listFiles returns null for a missing path or a plain file, so calling this on a
		// directory that does not exist does nothing.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children are deleted first, because File.delete fails on a directory that is not empty.
		file.delete();
	}
}
