/*
 * Holds the player's left and right hotbars and backpack, turns mouse and key input into slot
 * selection and item use each tick, and handles dragging stacks between slots while the inventory
 * screen is open. Each tick handles at most one of three inputs, in this priority: wheel
 * scrolling, a number key, then a mouse click that uses the selected item or breaks a block. Then
 * the three inventories follow the camera, and if the screen is open a left click picks up, drops,
 * merges or swaps stacks through heldItem. render draws the hotbars always, the backpack only
 * while open, and any held stack at the mouse.
 */
package com.rallelix.game.player.manager;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.inventory.Inventory;
import com.rallelix.game.inventory.Slot;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.inventory.item.type.ItemArrowWood;
import com.rallelix.game.inventory.item.type.ItemBowWood;
import com.rallelix.game.inventory.item.type.ItemBulletSteel;
import com.rallelix.game.inventory.item.type.ItemGunPistol;
import com.rallelix.game.inventory.item.type.ItemGunShotgun;
import com.rallelix.game.inventory.item.type.ItemPickaxeWood;
import com.rallelix.game.inventory.item.type.ItemStone;
import com.rallelix.game.inventory.item.type.ItemSwordWood;
import com.rallelix.game.keying.Key;
import com.rallelix.game.keying.KeyManager;
import com.rallelix.game.keying.MouseButton;
import com.rallelix.game.keying.MouseManager;

import java.awt.Dimension;
import java.awt.Point;

import org.lwjgl.opengl.GL11;

public class PlayerInventoryManager {

	private PlayerManager manager;
	
	public Inventory rightHotbar;
	public Inventory leftHotbar;
	public Inventory backpack;
	/**
	 * Slot count of each hotbar; number keys at or past this value are ignored by tick.
	 */
	public static final int hotbarSize = 5;
	public static final Dimension backpackSize = new Dimension(10, 4);
	
	public boolean inventoryOpen;
	
	/**
	 * Stack taken from a slot and carried on the mouse while the inventory screen is open; null
	 * when nothing is carried.
	 */
	public ItemStack heldItem;
	/**
	 * Edge flags: justPressed makes one left click act once, invJustPressed makes one press of the
	 * open-inventory key toggle once.
	 */
	private boolean justPressed;
	private boolean invJustPressed;
	
	private static Dimension heldItemDim = new Dimension(2, 2);
	
	public PlayerInventoryManager(PlayerManager playerManager){
		
		manager = playerManager;
		
		// The left hotbar's x is half the view width minus five slot widths and five paddings, so
		// the bar ends at the centre; both hotbars sit 40 pixels above the bottom of the view.
		leftHotbar = new Inventory(new Dimension(hotbarSize, 1), new Point((int) ((GDisplay.camera.getFovX()/2) - ((hotbarSize * Slot.size.width) + (hotbarSize * Inventory.paddingBetweenX))), GDisplay.camera.getFovY() - 40));
		// The right hotbar starts 40 pixels right of the centre.
		rightHotbar = new Inventory(new Dimension(hotbarSize, 1), new Point(GDisplay.camera.getFovX()/2 + 40, GDisplay.camera.getFovY() - 40));
		// The backpack is roughly centred using half its width in slots and paddings, shifted 5
		// pixels right, and placed 180 pixels above the bottom.
		backpack = new Inventory(backpackSize, new Point((int) ((GDisplay.camera.getFovX()/2) - (((backpackSize.width/2) * Slot.size.width) + ((backpackSize.width/2) * Inventory.paddingBetweenX))) + 5, GDisplay.camera.getFovY() - 180));
		// Puts the backpack's current slot outside its grid at (-1, -1); loadPlayer sets the same
		// value after loading a backpack.
		backpack.currentSlot = new Point(-1, -1);		
		
		ItemStack stack;
		
		stack = new ItemStack();
		stack.currentStack = 4;
		rightHotbar.slots[0][0].itemStack = stack.setItem(new ItemStone());
		
		stack = new ItemStack();
		stack.currentStack = 1;
		rightHotbar.slots[1][0].itemStack = stack.setItem(new ItemGunShotgun());
		
		stack = new ItemStack();
		stack.currentStack = 1;
		rightHotbar.slots[2][0].itemStack = stack.setItem(new ItemSwordWood());
		
		stack = new ItemStack();
		stack.currentStack = 1;
		leftHotbar.slots[0][0].itemStack = stack.setItem(new ItemPickaxeWood());
		
		stack = new ItemStack();
		stack.currentStack = 1;
		leftHotbar.slots[1][0].itemStack = stack.setItem(new ItemGunPistol());
		
		stack = new ItemStack();
		// Bullets and arrows start with 998 each.
		stack.currentStack = 998;
		leftHotbar.slots[2][0].itemStack = stack.setItem(new ItemBulletSteel());
		
		stack = new ItemStack();
		stack.currentStack = 1;
		leftHotbar.slots[3][0].itemStack = stack.setItem(new ItemBowWood());
		
		stack = new ItemStack();
		stack.currentStack = 998;
		leftHotbar.slots[4][0].itemStack = stack.setItem(new ItemArrowWood());
		
	}
	
	public void tick() {
		
		int key = -1;
		int mouse = 0;
		
		int l;
		int r;
		
		// Scroll branch: mouseDir gives the wheel step, and both hotbars move by it unless a mouse
		// button is held.
		if((mouse = MouseManager.mouseDir()) != 0){
			
			l = r = mouse;
			
			// Holding right scrolls only the right hotbar (l is zeroed); holding left scrolls only
			// the left; holding neither scrolls both.
			if(MouseManager.mouseButtonPressed(MouseButton.RIGHT)){
				
				l = 0;
				
				if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack != null){
					
					// changed() is called on the item being left before the selection moves, and a
					// mouse-oriented item also has its arm rotation reset to 0.
					rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
					if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().isMouseOrientated())
						manager.player.backArmRotateAmount = 0;
					
				}
				
			}else if(MouseManager.mouseButtonPressed(MouseButton.LEFT)){
				
				r = 0;
				
				if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack != null){
					
					leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
					if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().isMouseOrientated())
						manager.player.frontArmRotateAmount = 0;
					
				}
				
			}else{
				
				if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack != null){
					
					leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
					if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().isMouseOrientated())
						manager.player.frontArmRotateAmount = 0;
					
				}
				
				if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack != null){
					
					rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
					if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().isMouseOrientated())
						manager.player.backArmRotateAmount = 0;
					
				}
				
			}
			
			leftHotbar.currentSlot.x += l;
			rightHotbar.currentSlot.x += r;
			
			// The wrap resets to an end rather than taking a remainder: with width 5, slot 4 plus
			// 1 gives 0 and slot 0 minus 1 gives 4, but a step of 2 from slot 4 also lands on 0.
			if(leftHotbar.currentSlot.x >= leftHotbar.dim.width)
				leftHotbar.currentSlot.x = 0;
			if(leftHotbar.currentSlot.x < 0)
				leftHotbar.currentSlot.x = leftHotbar.dim.width-1;

			if(rightHotbar.currentSlot.x >= rightHotbar.dim.width)
				rightHotbar.currentSlot.x = 0;
			if(rightHotbar.currentSlot.x < 0)
				rightHotbar.currentSlot.x = rightHotbar.dim.width-1;
			
		}else if((key = KeyManager.whichKeyPressed(Key.SELECTINV)) != -1 && key < hotbarSize){
			
			// The key value becomes the slot index directly; keys past the hotbar select nothing.
			l = r = key;
			
			// As with scrolling, a held button limits the number key to one hotbar by keeping the
			// other at its current slot; this branch does not reset arm rotation.
			if(MouseManager.mouseButtonPressed(MouseButton.RIGHT)){
				
				l = leftHotbar.currentSlot.x;
				
				if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack != null){
					
					rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
				}
				
			}else if(MouseManager.mouseButtonPressed(MouseButton.LEFT)){
				
				r = rightHotbar.currentSlot.x;
				
				if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack != null){
					
					leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
				}
				
			}else{
				
				if(leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack != null){
					
					leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
				}
				
				if(rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack != null){
					
					rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().changed(manager.player);
					
				}
				
			}
			
			leftHotbar.currentSlot.x = l;
			rightHotbar.currentSlot.x = r;
			
		}else if((MouseManager.mouseButtonPressed(MouseButton.RIGHT) || MouseManager.mouseButtonPressed(MouseButton.LEFT)) && !inventoryOpen){
			
			// Right takes priority; if the right slot is empty, a held left button with a left
			// item is tried next.
			if(MouseManager.mouseButtonPressed(MouseButton.RIGHT) && rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack != null){
				
				// When the arm is still busy nothing happens, and no block is broken either,
				// because this branch was already chosen.
				if(manager.player.canBackArmUseItem()){
					
					rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().performAction(manager.player);
					// The item decides whether the arm swings and how long it stays busy before
					// canBackArmUseItem allows another use.
					manager.player.backArmSwinging = rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().isPerformsSwing();
					manager.player.backArmItemUseTime = rightHotbar.slots[rightHotbar.currentSlot.x][rightHotbar.currentSlot.y].itemStack.getItem().getUseTime();
					
				}
				
			}else if(MouseManager.mouseButtonPressed(MouseButton.LEFT) && leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack != null){
				
				if(manager.player.canFrontArmUseItem()){
					
					leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().performAction(manager.player);
					manager.player.frontArmSwinging = leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().isPerformsSwing();
					manager.player.frontArmItemUseTime = leftHotbar.slots[leftHotbar.currentSlot.x][leftHotbar.currentSlot.y].itemStack.getItem().getUseTime();
					
				}
				
			}else if(manager.player.game.chunkManager.getBlockAtPixel(manager.player.actionPos.x, manager.player.actionPos.y) != null)
				manager.player.game.chunkManager.getBlockAtPixel(manager.player.actionPos.x, manager.player.actionPos.y).breakBlock(manager.player.getTotal(manager.player.breakAmount));
		
		}
		
		// Opening or closing happens once per key press; the key must be released before it can
		// toggle again.
		if(KeyManager.keyPressed(Key.OPENINV) && !invJustPressed){
			
			inventoryOpen = !inventoryOpen;
			invJustPressed = true;
			
		}else if(!KeyManager.keyPressed(Key.OPENINV))
			invJustPressed = false;
		
		// Each inventory is moved to the current camera position before its own tick, so it stays
		// fixed on screen.
		leftHotbar.updatePosition(new Point((int) GDisplay.camera.getX(), (int) GDisplay.camera.getY()));
		leftHotbar.tick();
		rightHotbar.updatePosition(new Point((int) GDisplay.camera.getX(), (int) GDisplay.camera.getY()));
		rightHotbar.tick();
		
		backpack.updatePosition(new Point((int) GDisplay.camera.getX(), (int) GDisplay.camera.getY()));
		backpack.tick();
		
		if(inventoryOpen){
			
			// Only the first tick of a left click acts; later ticks while the button stays down
			// are ignored until it is released.
			if(MouseManager.mouseButtonPressed(MouseButton.LEFT) && !justPressed){
			
				justPressed = true;
				
				if(heldItem != null){
					
					Slot slot = null;
					
					// When hotbars and backpack overlap under the mouse, the left hotbar wins,
					// then the right, then the backpack.
					if(leftHotbar.getSlotAtPixel(GDisplay.getMousePos()) != null)
						slot = leftHotbar.getSlotAtPixel(GDisplay.getMousePos());
					else if(rightHotbar.getSlotAtPixel(GDisplay.getMousePos()) != null)
						slot = rightHotbar.getSlotAtPixel(GDisplay.getMousePos());
					else if(backpack.getSlotAtPixel(GDisplay.getMousePos()) != null)
						slot = backpack.getSlotAtPixel(GDisplay.getMousePos());
					
					if(slot != null){
						
						if(slot.itemStack != null){
							
							// Merge when the slot's item class accepts the held item. Example with
							// maxStack 100, slot 90 and held 30: the slot reaches 120, so the held
							// stack keeps 20 and the slot is capped at 100.
							if(slot.itemStack.getItem().getClass().isInstance(heldItem.getItem())){
								
								slot.itemStack.currentStack += heldItem.currentStack;
								
								if(slot.itemStack.currentStack > slot.itemStack.getItem().maxStack){
							
									heldItem.currentStack = slot.itemStack.currentStack - slot.itemStack.getItem().maxStack;
									slot.itemStack.currentStack = slot.itemStack.getItem().maxStack;
							
								}else
									heldItem = null;
							
							}else{
							
								// Different items: the held stack goes into the slot and the
								// slot's stack is carried instead.
								ItemStack temp = slot.itemStack;
								
								slot.itemStack = heldItem;
								heldItem = temp;
							
							}
						
						}else
							{slot.itemStack = heldItem; heldItem = null;}
						
					}
					
				}else if(leftHotbar.getSlotAtPixel(GDisplay.getMousePos()) != null){
				
					Slot slot = leftHotbar.getSlotAtPixel(GDisplay.getMousePos());
					
					// Picking up an empty slot leaves heldItem null, so the next click is again a
					// pick-up.
					heldItem = slot.itemStack;
					
					slot.itemStack = null;
					
				}else if(rightHotbar.getSlotAtPixel(GDisplay.getMousePos()) != null){
					
					Slot slot = rightHotbar.getSlotAtPixel(GDisplay.getMousePos());
					
					heldItem = slot.itemStack;
					
					slot.itemStack = null;
					
				}else if(backpack.getSlotAtPixel(GDisplay.getMousePos()) != null){
					
					Slot slot = backpack.getSlotAtPixel(GDisplay.getMousePos());
					
					heldItem = slot.itemStack;
					
					slot.itemStack = null;
					
				}
			
			}else if(!MouseManager.mouseButtonPressed(MouseButton.LEFT))
				justPressed = false;
			
		}
		
	}
	
	public void render() {
		
		// Hotbars are drawn every frame; the backpack appears only while the inventory screen is
		// open.
		leftHotbar.render();
		rightHotbar.render();
		if(inventoryOpen) backpack.render();
		
		if(heldItem != null){
			
			GL11.glPushMatrix();
			// Color is reset to opaque white because GL color state persists from earlier drawing,
			// such as faint hearts, and would otherwise tint the icon.
			GL11.glColor4f(1, 1, 1, 1);
			// The held icon's corner is drawn at the mouse position with a heldItemDim-sized quad,
			// using the same transposed texture mapping as the hearts.
			GL11.glTranslated(GDisplay.getMousePos().x, GDisplay.getMousePos().y, 0);
			heldItem.getItem().icon.bind();
			GL11.glBegin(GL11.GL_QUADS);
			GL11.glTexCoord2f(0, 0);
			GL11.glVertex2d(0, 0);
			GL11.glTexCoord2f(1, 0);
			GL11.glVertex2d(0, heldItemDim.width);
			GL11.glTexCoord2f(1, 1);
			GL11.glVertex2d(heldItemDim.width, heldItemDim.height);
			GL11.glTexCoord2f(0, 1);
			GL11.glVertex2d(heldItemDim.width,0);
			GL11.glEnd();
			GL11.glPopMatrix();
			
		}
		
	}
	
	public boolean addItem(ItemStack itemStack){
		
		// An inventory that already reports holding the item is preferred (left, right, backpack);
		// only then is free room used, with the backpack tried before the hotbars. Returns false
		// when none has the item or any room.
		if(leftHotbar.hasItem(itemStack))
			{leftHotbar.addItem(itemStack); return true;}
		else if(rightHotbar.hasItem(itemStack))
			{rightHotbar.addItem(itemStack); return true;}
		else if(backpack.hasItem(itemStack))
			{backpack.addItem(itemStack); return true;}
		else if(backpack.hasRoom())
			{backpack.addItem(itemStack); return true;}
		else if(leftHotbar.hasRoom())
			{leftHotbar.addItem(itemStack); return true;}
		else if(rightHotbar.hasRoom())
			{rightHotbar.addItem(itemStack); return true;}
		return false;
	
	}
	
	public boolean hasItem(ItemStack item){
		
		// True if any of the three inventories reports holding the item.
		if(leftHotbar.hasItem(item) || rightHotbar.hasItem(item) || backpack.hasItem(item)) 
			return true;
		return false;
		
	}
	
	/**
	 * The first inventory holding the item (left, right, backpack) gives one.
	 */
	public void consumeItem(ItemStack item){
		
		// If no inventory reports the item, nothing changes.
		if(leftHotbar.hasItem(item)) 
			leftHotbar.consumeItem(item);
		else if(rightHotbar.hasItem(item)) 
			rightHotbar.consumeItem(item);
		else if(backpack.hasItem(item)) 
			backpack.consumeItem(item);
		
	}
	
}
