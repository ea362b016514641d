/*
 * Runs the keyboard-controlled player: movement() turns key state into walking, jumping, saving
 * and loading, and etick() centers the camera, picks up nearby items, counts down each arm's
 * item-use timer and applies melee hits from swinging arms. Each arm's weapon stats come from the
 * inventory hotbars held by the PlayerManager. erender() draws the selected right-hotbar item
 * behind the body and the left-hotbar item in front of it. For mouse-oriented items, erender()
 * also sets the arm rotation that the next etick() uses for that arm's swing area.
 */
package com.rallelix.game.entity.norm.biped.player;

import static org.lwjgl.opengl.GL11.*;

import com.rallelix.game.display.GDisplay;
import com.rallelix.game.entity.enemy.extensions.Fighter;
import com.rallelix.game.entity.item.EntityItem;
import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.entity.norm.biped.BipedPlayer;
import com.rallelix.game.entity.particle.Particle;
import com.rallelix.game.inventory.Slot;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.keying.Key;
import com.rallelix.game.keying.KeyManager;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.MathHelper;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.player.manager.PlayerFileInterface;
import com.rallelix.game.player.manager.PlayerManager;
import com.rallelix.game.render.RenderRegistry;
import com.rallelix.game.tick.TickRegistry;
import com.rallelix.game.world.block.Block;

import java.awt.Rectangle;
import java.util.ArrayList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Player extends BipedPlayer {

	private static final long serialVersionUID = -7484828450767899619L;
	/**
	 * Pixels passed to walk() per movement call, negated when walking left.
	 */
	private int walkSpeed = 4;

	/**
	 * Item-use cooldowns; an arm may use an item only while its counter is at or below zero, and
	 * etick() lowers a positive counter by one each tick.
	 */
	public int backArmItemUseTime, frontArmItemUseTime;

	private PlayerManager manager;

	/**
	 * Spawns at (64, 872) with gravity factor 4 and an action distance of four blocks on each
	 * axis, and builds the PlayerManager that owns this player's inventory.
	 */
	public Player(Game game) {
		super(game);
		gravityFactor = 4;
		x = 64;
		y = 872;
		actionDistance = new Vector2(4 * Block.blockSize.width, 4 * Block.blockSize.height);
		setManager(new PlayerManager(this));
		setMaxHealth(100);
		setUnlocalizedName("/player/skin/player");
	}

	@Override
	protected void dead() {

	}

	@Override
	protected void movement() {

		// Left wins when both direction keys are held; with neither held, walking is cleared.
		if (KeyManager.keyPressed(Key.LEFT) && !collidingWithWall() && !collidingWithWallLeft()) {
			walk(-walkSpeed);
		} else if (KeyManager.keyPressed(Key.RIGHT) && !collidingWithWallRight()) {
			walk(walkSpeed);
		} else {
			walking = false;
		}

		// Jump only starts while not falling; pressing it mid-fall clears jumping, and touching a
		// ceiling leaves the flag as it was.
		if (KeyManager.keyPressed(Key.JUMP) && !collidingWithCeiling()) {
			if (isFalling) {
				jumping = false;
			} else {
				jumping = true;
			}
		}
		
		// Save and load the player with the S and L keys
		if (Keyboard.isKeyDown(Keyboard.KEY_S)){
			// Checked on every movement call, so holding the key saves again each tick; any save
			// error is printed and play continues.
			try {
				PlayerFileInterface.savePlayer("fart", this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (Keyboard.isKeyDown(Keyboard.KEY_L)){
			// Loading replaces game.player with the loaded instance rather than updating this
			// object: this player's manager leaves both registries and every enemy targets the
			// loaded player. With no save there is nothing to load, and this player stays.
			Player loaded = PlayerFileInterface.loadPlayer("fart", game);
			if (loaded != null){
				TickRegistry.tickable.remove(manager);
				RenderRegistry.renderable.remove(manager);
				for (Entity e : game.entityManager.getEntities()){
					if (e instanceof Fighter) ((Fighter) e).setTarget(loaded);
				}
				game.player = loaded;
			}
		}

	}

	@Override
	protected void etick() {
		super.etick();
		// Offsets the camera by half its field of view so the player sits at the screen center,
		// e.g. x = 64 with a field width of 800 gives camera x = -336.
		GDisplay.camera.setX(x - GDisplay.camera.getFovX() / 2);
		GDisplay.camera.setY(y - GDisplay.camera.getFovY() / 2);

		actionPos = GDisplay.getMousePos();

		// Pickup box is the player's box grown by the reach total on every side: width 32 and
		// reach 16 give a box from x - 32, 64 wide. Only one intersecting entity is checked per
		// tick, and an item stays in the world when the inventory rejects its stack.
		Entity entity = game.entityManager
				.getEntityThatIntersects(new Rectangle(x - width / 2 - getTotal(reachAmount),
						y - height / 2 - getTotal(reachAmount), width + 2 * getTotal(reachAmount),
						height + 2 * getTotal(reachAmount)));
		EntityItem ent;
		if (entity != null && entity instanceof EntityItem) {
			ent = (EntityItem) entity;
			if (getManager().getInventory().addItem(ent.itemStack)) {
				game.entityManager.removeEntity(entity);
			}
		}
		
		// Counters only fall while positive, so they settle at zero.
		if (!canFrontArmUseItem()) frontArmItemUseTime--;
		if (!canBackArmUseItem()) backArmItemUseTime--;
		
		if (frontArmSwinging){
			// Front-arm hits take their stats from the left hotbar's selected slot. An empty slot
			// deals 1 damage and 8 px knockback, multiplied by side to push in the facing
			// direction.
			// The swing area spans from the shoulder to the arm's end, whose x is mirrored by side.
			Vector2 frontArmEnd = MathHelper.getCoordsFromAngle(x, y, (int)frontArmRotateAmount, side, 16);
			// A zero-size rectangle at the shoulder grown to include the arm end gives the box
			// spanning both points.
			Rectangle frontArmArea = new Rectangle(x, y, 0, 0);
			frontArmArea.add(frontArmEnd.x * side, frontArmEnd.y);
			ArrayList<Entity> frontArmEntities = game.entityManager.getEntitysThatIntersects(frontArmArea);

	        for (Entity e : frontArmEntities){
	        	if (e != null && e != this && !(e instanceof Particle)){
	            	Slot slot = manager.getInventory().leftHotbar.slots[manager.getInventory().leftHotbar.currentSlot.x][manager.getInventory().leftHotbar.currentSlot.y];
	            	e.damage(slot.itemStack != null ? slot.itemStack.getItem().getMelee() : 1);
	            	e.x+=(slot.itemStack != null ? slot.itemStack.getItem().getMeleeKnockback() : 8) * side;
	            }
	        }
	    
		}
		
		// Same hit logic as the front arm, but stats come from the right hotbar's selected slot.
		if (backArmSwinging){
			Vector2 backArmEnd = MathHelper.getCoordsFromAngle(x, y, (int)backArmRotateAmount, side, 16);
			Rectangle backArmArea = new Rectangle(x, y, 0, 0);
			backArmArea.add(backArmEnd.x * side, backArmEnd.y);
			ArrayList<Entity> backArmEntities = game.entityManager.getEntitysThatIntersects(backArmArea);

	        for (Entity e : backArmEntities){
	        	if (e != null && e != this && !(e instanceof Particle)){
	            	Slot slot = manager.getInventory().rightHotbar.slots[manager.getInventory().rightHotbar.currentSlot.x][manager.getInventory().rightHotbar.currentSlot.y];
	            	e.damage(slot.itemStack != null ? slot.itemStack.getItem().getMelee() : 1);
	            	e.x+=(slot.itemStack != null ? slot.itemStack.getItem().getMeleeKnockback() : 8) * side;
	            }
	        }
	    
		}
	}

	@Override
	protected void erender() {
		

		// Hold points lie 8 px along each arm's angle; the quads below are centered on them.
		this.backArmHoldPosition = MathHelper.getCoordsFromAngle(x, y, (int) frontArmRotateAmount, side, 8);
		this.frontArmHoldPosition = MathHelper.getCoordsFromAngle(x, y, (int) backArmRotateAmount, side, 8);
		
		glColor4f(1f, 1f, 1f, 1f);
		// The right-hotbar item is drawn before super.erender() so the body covers it.
		if (getManager().getInventory().rightHotbar.slots[getManager().getInventory().rightHotbar.currentSlot.x]
				[getManager().getInventory().rightHotbar.currentSlot.y].itemStack != null && frontArmHoldPosition != null) {
			glPushMatrix();
			{
				glTranslated(this.frontArmHoldPosition.x * side, this.frontArmHoldPosition.y, 0);
				getManager().getInventory().rightHotbar.slots[getManager().getInventory().rightHotbar.currentSlot.x]
						[getManager().getInventory().rightHotbar.currentSlot.y].itemStack.getItem().texture.bind();
				
				if (getManager().getInventory().rightHotbar
						.slots[getManager().getInventory().rightHotbar.currentSlot.x]
						[getManager().getInventory().rightHotbar.currentSlot.y].itemStack.getItem()
						.isMouseOrientated()) {
					// Arm angle from the screen center to the mouse plus 90 degrees; being set
					// here, it takes effect in the next tick's swing area.
					backArmRotateAmount = (float) MathHelper.getAngleFromCoords(Mouse.getY(),
							GDisplay.getDisplaySize().height / 2, Mouse.getX(),
							GDisplay.getDisplaySize().width / 2) + 90f;
				}
				glRotatef(backArmRotateAmount, 0f, 0f, 1f);
				// Facing left mirrors the item with a scale; facing right turns it half a turn
				// instead.
				if (this.side == -1){
					glScalef(this.side, -1f, 1f);
				} else{
					glRotatef(180, 0f, 0f, 1f);
				}
				glBegin(GL_QUADS);
				{

					// Quad is Item.size centered on the hold point, with texture corners mapped
					// around its edges.
					glTexCoord2f(0f, 0f);
					glVertex2d(-Item.size.width / 2, -Item.size.height / 2);
					glTexCoord2f(1f, 0f);
					glVertex2d(-Item.size.width / 2, Item.size.height / 2);
					glTexCoord2f(1f, 1f);
					glVertex2d(Item.size.width / 2, Item.size.height / 2);
					glTexCoord2f(0f, 1f);
					glVertex2d(Item.size.width / 2, -Item.size.height / 2);
				}
				glEnd();
			}
			glPopMatrix();
		}
		super.erender();
		glColor4f(1f, 1f, 1f, 1f);
		if (this.side == -1) glScalef(this.side, 1f, 1f);
		// The left-hotbar item is drawn after the body so it appears in front.
		if (getManager().getInventory().leftHotbar.slots[getManager().getInventory().leftHotbar.currentSlot.x]
				[getManager().getInventory().leftHotbar.currentSlot.y].itemStack != null && backArmHoldPosition != null) {
			glPushMatrix();
			{
				glTranslated(this.backArmHoldPosition.x * side, this.backArmHoldPosition.y, 0);
				getManager().getInventory().leftHotbar.slots[getManager().getInventory().leftHotbar.currentSlot.x]
						[getManager().getInventory().leftHotbar.currentSlot.y].itemStack.getItem().texture.bind();
				if (getManager().getInventory().leftHotbar.slots[getManager().getInventory().leftHotbar.currentSlot.x]
						[getManager().getInventory().leftHotbar.currentSlot.y].itemStack.getItem()
						.isMouseOrientated()) {
					frontArmRotateAmount = (float) MathHelper.getAngleFromCoords(Mouse.getY(),
							GDisplay.getDisplaySize().height / 2, Mouse.getX(),
							GDisplay.getDisplaySize().width / 2) + 90f;
				}
				glRotatef(frontArmRotateAmount, 0f, 0f, 1f);
				if (this.side == -1){
					glScalef(this.side, 1f, -1f);
					glRotatef(180, 0f, 0f, 1f);
				} else{
					glRotatef(180, 0f, 0f, 1f);
				}
				glBegin(GL_QUADS);
				{
					glTexCoord2f(0f, 0f);
					glVertex2d(-Item.size.width / 2, -Item.size.height / 2);
					glTexCoord2f(1f, 0f);
					glVertex2d(-Item.size.width / 2, Item.size.height / 2);
					glTexCoord2f(1f, 1f);
					glVertex2d(Item.size.width / 2, Item.size.height / 2);
					glTexCoord2f(0f, 1f);
					glVertex2d(Item.size.width / 2, -Item.size.height / 2);
				}
				glEnd();
			}
			glPopMatrix();
		}
	}

	/**
	 * True once the front-arm counter reaches zero or below.
	 */
	public boolean canFrontArmUseItem() {
		if (frontArmItemUseTime <= 0)
			return true;
		return false;
	}

	public boolean canBackArmUseItem() {
		if (backArmItemUseTime <= 0)
			return true;
		return false;
	}

	public PlayerManager getManager() {
		return manager;
	}

	/**
	 * Whatever manager is set here is the one tick and render use for inventory lookups.
	 */
	public void setManager(PlayerManager manager) {
		this.manager = manager;
	}
	
	public int getMaxHealth(){
		return healthMax;
	}

}
