package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.entity.enemy.type.Pooyeti;
import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.norm.biped.player.Player;
import com.rallelix.game.entity.particle.projectile.arrow.Arrow;
import com.rallelix.game.entity.particle.projectile.bullet.Bullet;
import com.rallelix.game.inventory.Inventory;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.inventory.item.type.ItemBulletSteel;
import com.rallelix.game.main.Game;
import com.rallelix.game.world.block.BlockStone;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * Job 9, shooting; job 10, melee; job 11, the Pooyeti.
 */
public class CombatTest {

	@Test
	public void thePooyetiWalksToThePlayerAndHitsItEvery101TicksOfContact() {
		Game game = TestGame.start();
		Pooyeti pooyeti = pooyeti(game);
		Player player = game.player;
		// Both start in the same place, so it hits at once and pushes the player away.
		TestGame.frames(1);
		assertEquals(100 - 7, player.getHealth());
		assertEquals(pooyeti.x - 8, player.x);
		TestGame.frames(100);
		assertEquals(100 - 7, player.getHealth());
		TestGame.frames(1);
		assertEquals(100 - 14, player.getHealth());

		player.x += 150;
		int x = pooyeti.x;
		TestGame.frames(20);
		assertEquals(x + 20, pooyeti.x);
		assertEquals(100 - 14, player.getHealth());

		pooyeti.damage(50);
		TestGame.frames(1);
		assertFalse(game.entityManager.getEntities().contains(pooyeti));
	}

	@Test
	public void aSwingingArmDamagesAndPushesWhatItReachesOnEitherSideAndNothingFarther() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		// A Pooyeti that stands still on the left, in reach of the arm but not touching the player.
		Pooyeti pooyeti = new Pooyeti(game);
		pooyeti.x = player.x - 20;
		pooyeti.y = player.y;
		pooyeti.setWalkSpeed(0);
		pooyeti.setHealth(1000);
		game.entityManager.addEntity(pooyeti);
		// Facing left, the sword (melee 40, knockback 8) swings up and reaches it on the 17th tick.
		TestGame.aim(Display.getWidth() / 4, Display.getHeight() / 2);
		TestGame.tap(KeyEvent.VK_3, Keyboard.KEY_3);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.frames(18);
		assertEquals(1000 - 40, pooyeti.getHealth());
		assertEquals(player.x - 20 - 8, pooyeti.x);
		// The bare hand, while the same swing goes on, reaches it once more: 1.
		TestGame.tap(KeyEvent.VK_4, Keyboard.KEY_4);
		TestGame.frames(10);
		assertEquals(1000 - 40 - 1, pooyeti.getHealth());
		assertEquals(player.x - 20 - 16, pooyeti.x);

		// Facing right, a whole swing leaves one 40 px away, beyond the arm, untouched.
		pooyeti.x = player.x + 40;
		TestGame.aim(Display.getWidth() * 3 / 4, Display.getHeight() / 2);
		TestGame.tap(KeyEvent.VK_3, Keyboard.KEY_3);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.frames(30);
		assertEquals(1000 - 40 - 1, pooyeti.getHealth());
		assertEquals(player.x + 40, pooyeti.x);
	}

	@Test
	public void thePistolFiresOneBulletThatHitsTheEnemyButNeverTheShooter() {
		Game game = TestGame.start();
		Pooyeti pooyeti = pooyeti(game);
		TestGame.frames(100);
		Player player = game.player;
		// Shot straight up at a Pooyeti falling from above: a bullet moves less than its height
		// in a tick, so it cannot pass it.
		pooyeti.x = player.x - 8;
		pooyeti.y = player.y + 120;
		int health = player.getHealth();
		// Further bullet stacks, in the same bar and in the backpack, keep their bullets.
		Inventory left = player.getManager().getInventory().leftHotbar;
		Inventory backpack = player.getManager().getInventory().backpack;
		left.slots[4][0].itemStack = new ItemStack(new ItemBulletSteel());
		backpack.slots[0][0].itemStack = new ItemStack(new ItemBulletSteel());
		TestGame.tap(KeyEvent.VK_2, Keyboard.KEY_2);
		TestGame.aimAtWorld(player.x, player.y + 240);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertEquals(997, bullets(player).currentStack);
		assertEquals(1, left.slots[4][0].itemStack.currentStack);
		assertEquals(1, backpack.slots[0][0].itemStack.currentStack);
		List<Entity> shots = shots(game, Bullet.class);
		assertEquals(1, shots.size());
		for (int i = 0; i < 20 && game.entityManager.getEntities().contains(shots.get(0)); i++) {
			TestGame.frames(1);
		}
		assertFalse(game.entityManager.getEntities().contains(shots.get(0)));
		// A steel bullet deals 10, the pistol adds 6, once however often it meets the Pooyeti on
		// its last tick.
		assertEquals(50 - 16, pooyeti.getHealth());
		assertEquals(health, player.getHealth());
	}

	@Test
	public void theShotgunFiresSixBulletsAndAWallStopsThem() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		// Two blocks thick, more than a bullet moves in a tick.
		int wall = (player.x + 64) / 16 * 16;
		for (int y = 512; y < 576; y += 16) {
			game.chunkManager.setBlockAtPixel(wall, y, new BlockStone(game.chunkManager));
			game.chunkManager.setBlockAtPixel(wall + 16, y, new BlockStone(game.chunkManager));
		}
		TestGame.tap(KeyEvent.VK_2, Keyboard.KEY_2);
		TestGame.aimAtWorld(player.x + 200, player.y);
		TestGame.buttonDown(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.frames(1);
		TestGame.buttonUp(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertEquals(998 - 6, bullets(player).currentStack);
		assertEquals(6, shots(game, Bullet.class).size());
		TestGame.frames(10);
		assertEquals(0, shots(game, Bullet.class).size());
		assertNotNull(game.chunkManager.getBlockAtPixel(wall, 520));
	}

	@Test
	public void theBowFiresOneArrowThatDrops() {
		Game game = TestGame.startWithoutEnemy();
		Player player = game.player;
		TestGame.tap(KeyEvent.VK_4, Keyboard.KEY_4);
		TestGame.aimAtWorld(player.x + 300, player.y);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertEquals(997, player.getManager().getInventory().leftHotbar.slots[4][0].itemStack.currentStack);
		Entity arrow = shots(game, Arrow.class).get(0);
		int x = arrow.x, y = arrow.y;
		TestGame.frames(3);
		assertTrue(arrow.x > x && arrow.y < y);
	}

	@Test
	public void withNoAmmunitionNothingFires() {
		Game game = TestGame.startWithoutEnemy();
		Inventory left = game.player.getManager().getInventory().leftHotbar;
		left.slots[2][0].itemStack = null;
		left.slots[4][0].itemStack = null;
		TestGame.aimAtWorld(game.player.x + 100, game.player.y);
		TestGame.tap(KeyEvent.VK_2, Keyboard.KEY_2);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		TestGame.click(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.tap(KeyEvent.VK_4, Keyboard.KEY_4);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertTrue(game.entityManager.getEntities().isEmpty());
	}

	private static Pooyeti pooyeti(Game game) {
		assertEquals(1, game.entityManager.getEntities().size());
		return (Pooyeti) game.entityManager.getEntities().get(0);
	}

	private static ItemStack bullets(Player player) {
		return player.getManager().getInventory().leftHotbar.slots[2][0].itemStack;
	}

	private static List<Entity> shots(Game game, Class<?> type) {
		List<Entity> shots = new ArrayList<Entity>();
		for (Entity entity : game.entityManager.getEntities()) {
			if (type.isInstance(entity)) {
				shots.add(entity);
			}
		}
		return shots;
	}
}
