/*
 * Drives a started game with simulated wheel, key and mouse input and checks what the player's
 * inventory manager holds afterwards: which slot each hotbar has selected, whether the backpack is
 * open, and which stack sits in each slot or in the hand. Each test starts its own enemy-free
 * game, then alternates input calls with frame steps so the game reads the input on a tick. A held
 * mouse button limits a wheel turn or a number key to one bar: the right button to the right bar,
 * the left button to the left bar.
 */
package com.rallelix.game;

import static org.junit.Assert.*;

import com.rallelix.game.inventory.Inventory;
import com.rallelix.game.inventory.Slot;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.inventory.item.type.ItemStone;
import com.rallelix.game.player.manager.PlayerInventoryManager;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/**
 * Job 5, selecting hotbar slots, and job 13, the backpack.
 */
public class InventoryTest {

	@Test
	public void theWheelScrollsTheBarsAndWrapsRound() {
		// Both bars start on slot 0, so each scroll below moves the selection by one from a known
		// place.
		PlayerInventoryManager inventory = TestGame.startWithoutEnemy().player.getManager().getInventory();
		// Away from the player is up, the next slot.
		scroll(-1);
		assertSlots(inventory, 1, 1);
		scroll(1);
		// From slot 1, one notch toward the player gives 0 and the next wraps to 4, the last of
		// the five slots.
		scroll(1);
		assertSlots(inventory, 4, 4);
		scroll(-1);
		// From 4, one notch up wraps back to 0.
		assertSlots(inventory, 0, 0);

		// With the right button held (mouse index 1), only the right bar moves: left stays 0 and
		// right goes to 1.
		TestGame.buttonDown(InputEvent.BUTTON3_DOWN_MASK, 1);
		scroll(-1);
		TestGame.buttonUp(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertSlots(inventory, 0, 1);
		// With the left button held, only the left bar moves, here down and round from 0 to 4.
		TestGame.buttonDown(InputEvent.BUTTON1_DOWN_MASK, 0);
		scroll(1);
		TestGame.buttonUp(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertSlots(inventory, 4, 1);

		// The selected slot is drawn in the warm tint, the others in the cool one.
		TestGame.frames(1);
		for (int x = 0; x < 5; x++) {
			// Samples the right bar's slot 9 pixels inside its corner. Only slot 1, the right
			// bar's current slot, must have more red than blue.
			Color color = TestGame.pixelAtWorld(inventory.rightHotbar.slots[x][0].pos.x + 9, inventory.rightHotbar.slots[x][0].pos.y + 9);
			assertEquals("slot " + x + ": " + color, x == 1, color.getRed() > color.getBlue());
		}
	}

	@Test
	public void keysOneToFivePickTheSlotAndTheOthersPickNothing() {
		PlayerInventoryManager inventory = TestGame.startWithoutEnemy().player.getManager().getInventory();
		// Key 3 selects index 2 on both bars at once.
		TestGame.tap(KeyEvent.VK_3, Keyboard.KEY_3);
		assertSlots(inventory, 2, 2);
		TestGame.buttonDown(InputEvent.BUTTON3_DOWN_MASK, 1);
		TestGame.tap(KeyEvent.VK_5, Keyboard.KEY_5);
		TestGame.buttonUp(InputEvent.BUTTON3_DOWN_MASK, 1);
		assertSlots(inventory, 2, 4);
		TestGame.buttonDown(InputEvent.BUTTON1_DOWN_MASK, 0);
		TestGame.tap(KeyEvent.VK_1, Keyboard.KEY_1);
		TestGame.buttonUp(InputEvent.BUTTON1_DOWN_MASK, 0);
		assertSlots(inventory, 0, 4);

		// Keys outside 1 to 5 must leave both selections as they were, even after two more frames.
		TestGame.tap(KeyEvent.VK_7, Keyboard.KEY_7);
		TestGame.tap(KeyEvent.VK_0, Keyboard.KEY_0);
		TestGame.frames(2);
		assertSlots(inventory, 0, 4);
	}

	private static void scroll(int notches) {
		TestGame.wheel(notches);
		TestGame.frames(1);
	}

	private static void assertSlots(PlayerInventoryManager inventory, int left, int right) {
		assertEquals(left, inventory.leftHotbar.currentSlot.x);
		assertEquals(right, inventory.rightHotbar.currentSlot.x);
	}

	@Test
	public void tabOpensAndClosesTheBackpackOncePerPress() {
		PlayerInventoryManager inventory = TestGame.startWithoutEnemy().player.getManager().getInventory();
		// Holding Tab for five frames opens the backpack only once. A toggle on every frame would
		// leave it closed after an even number of frames.
		TestGame.keyDown(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		TestGame.frames(5);
		assertTrue(inventory.inventoryOpen);
		TestGame.keyUp(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		TestGame.frames(1);
		assertTrue(inventory.inventoryOpen);
		TestGame.tap(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		assertFalse(inventory.inventoryOpen);
	}

	@Test
	public void clicksPickUpAStackPutItDownAndSwapIt() {
		PlayerInventoryManager inventory = openBackpack();
		// Keeps the original objects so the checks can use assertSame and prove the same stack
		// moves rather than a copy.
		ItemStack pickaxe = inventory.leftHotbar.slots[0][0].itemStack, stone = inventory.rightHotbar.slots[0][0].itemStack;
		click(inventory.leftHotbar.slots[0][0]);
		assertSame(pickaxe, inventory.heldItem);
		assertNull(inventory.leftHotbar.slots[0][0].itemStack);
		click(inventory.backpack.slots[3][2]);
		assertSame(pickaxe, inventory.backpack.slots[3][2].itemStack);
		assertNull(inventory.heldItem);

		// Picking up the stone and dropping it onto the pickaxe's slot swaps them: the stone stays
		// and the pickaxe goes back to the hand.
		click(inventory.rightHotbar.slots[0][0]);
		click(inventory.backpack.slots[3][2]);
		assertSame(stone, inventory.backpack.slots[3][2].itemStack);
		assertSame(pickaxe, inventory.heldItem);
		// Closed, a click uses the bar's item instead.
		TestGame.tap(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		// Here the bar slot is already empty and the hand keeps the pickaxe, so the click places
		// nothing.
		click(inventory.leftHotbar.slots[0][0]);
		assertSame(pickaxe, inventory.heldItem);
		assertNull(inventory.leftHotbar.slots[0][0].itemStack);
	}

	@Test
	public void theSameItemMergesUpToItsMaxStackAndTheRestStaysHeld() {
		PlayerInventoryManager inventory = openBackpack();
		Inventory backpack = inventory.backpack;
		backpack.slots[0][0].itemStack = stack(new ItemStone(), 9995);
		backpack.slots[1][0].itemStack = stack(new ItemStone(), 5);

		// The four stones of the bar all fit.
		click(inventory.rightHotbar.slots[0][0]);
		click(backpack.slots[1][0]);
		assertEquals(9, backpack.slots[1][0].itemStack.currentStack);
		assertNull(inventory.heldItem);

		// 9 onto 9995 fills it to 9999 and keeps the other 5.
		click(backpack.slots[1][0]);
		click(backpack.slots[0][0]);
		assertEquals(9999, backpack.slots[0][0].itemStack.currentStack);
		assertTrue(inventory.heldItem.getItem() instanceof ItemStone);
		assertEquals(5, inventory.heldItem.currentStack);
	}

	private static PlayerInventoryManager openBackpack() {
		PlayerInventoryManager inventory = TestGame.startWithoutEnemy().player.getManager().getInventory();
		TestGame.tap(KeyEvent.VK_TAB, Keyboard.KEY_TAB);
		assertTrue(inventory.inventoryOpen);
		return inventory;
	}

	/**
	 * Aims at the slot's stored position and presses the left button, mouse index 0.
	 */
	private static void click(Slot slot) {
		TestGame.aimAtWorld(slot.pos.x, slot.pos.y);
		TestGame.click(InputEvent.BUTTON1_DOWN_MASK, 0);
	}

	/**
	 * Sets the count directly, bypassing the stack's own limits, so a test can start next to the
	 * 9999 cap.
	 */
	private static ItemStack stack(Item item, int count) {
		ItemStack stack = new ItemStack(item);
		stack.currentStack = count;
		return stack;
	}
}
