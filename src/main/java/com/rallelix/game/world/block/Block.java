/*
 * A 16 by 16 pixel world tile whose Rectangle bounds hold its position, with health, a break
 * overlay and an item drop. tick picks one of five break textures from the health left and, at
 * zero health or below, spawns the drop as an entity and passes the block to its chunk's remove;
 * render draws the block texture and then that overlay. Subclasses set their texture with
 * setUnlocalizedName, their health with setHealth, and add behaviour in btick.
 */
package com.rallelix.game.world.block;

import com.rallelix.game.entity.item.EntityItem;
import com.rallelix.game.inventory.item.Item;
import com.rallelix.game.inventory.item.ItemStack;
import com.rallelix.game.texture.load.TextureManager;
import com.rallelix.game.world.chunk.Chunk;
import com.rallelix.game.world.chunk.manager.ChunkManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.opengl.Texture;

public abstract class Block extends Rectangle {

	private static final long serialVersionUID = 6501464887746196530L;
	
	protected ChunkManager cm;
	public Texture texture;
	protected Texture currentBreak;
	protected Texture break4;
	protected Texture break3;
	protected Texture break2;
	protected Texture break1;
	protected Texture break0;
	protected Point    index;
	public boolean background;
	private boolean collide;
	private boolean invisible;
	private boolean platform;
	private boolean ladder;
	private boolean actionState;
	/**
	 * cpos indexes the chunk in cm.chunks and lpos the cell inside it; both must be set before
	 * tick, dropAsItem or updateCoords read them.
	 */
	public Point cpos, lpos;
	private int extraRotation;
	public BlockID id;
	/**
	 * Shared by every block, so changing it resizes new blocks and shifts every pixel position
	 * computed from it.
	 */
	public static Dimension blockSize = new Dimension(16,16);
	public Item drop;
	
	public int healthMax;
	public int health;
	private int ratioHealth;
	private BlockMaterial material;
	
	public Block(ChunkManager cm, BlockID id, BlockMaterial m, Item dropItem) {
		this.id = id;
		this.cm = cm;
		this.drop = dropItem;
		
		this.setSize(blockSize.width,blockSize.height);
		this.setCollidable(true);
		this.index = new Point(0,0);
		this.extraRotation = 0;
		this.healthMax = 100;
		this.health = healthMax;
		this.setMaterial(m);
		
		// Each instance loads its own five break textures, so construction needs a current OpenGL
		// context, including for the prototypes BlockID builds.
		break0 = TextureManager.loadTexture("/blocks/textures/break/break0");
		break1 = TextureManager.loadTexture("/blocks/textures/break/break1");
		break2 = TextureManager.loadTexture("/blocks/textures/break/break2");
		break3 = TextureManager.loadTexture("/blocks/textures/break/break3");
		break4 = TextureManager.loadTexture("/blocks/textures/break/break4");
	}

	protected void setDrop(Item drop) {
		this.drop = drop;
	}
	
	/**
	 * Resets damage as well; subclasses call this after super, replacing the default 100 in both
	 * fields.
	 */
	protected void setHealth(int i) {
		health = i;
		healthMax = i;
	}
	
	public Block setUnlocalizedName(String name) {
		this.texture = TextureManager.loadTexture("blocks/textures/" + name);
		return this;
	}
	
	public Block setIndex(int x, int y) {
		// Example: setIndex(3, 2) with 16 pixel blocks puts the location at (48, 32); cpos and
		// lpos are not used here.
		this.setLocation(x*width, y*height);
		this.index = new Point(x, y);
		return this;
	}

	public void tick() {
		// After removal this call still finishes, choosing an overlay and running btick.
		if (isDead()) {
			dropAsItem();
			cm.chunks[cpos.x][cpos.y].remove(this);
		}
		
		// Worked: healthMax 1000 gives a step of 200, so health 1000 gives 5 and no overlay, 999
		// gives break4, 150 gives break0; with healthMax 250 the step is 40 and break4 starts at
		// 199.
		ratioHealth = this.health / (this.healthMax/100*20); // health in 20% steps picks one of five break stages
		
		switch (ratioHealth){ //adds the texture of breaking to the block according to the current health.
			case 0:
				currentBreak = break0;
				break;
			case 1:
				currentBreak = break1;
				break;
			case 2:
				currentBreak = break2;
				break;
			case 3:
				currentBreak = break3;
				break;
			case 4:
				currentBreak = break4;
				break;
			// Ratios above 4 or below 0 leave no overlay.
			default:
				currentBreak = null;
				break;
		}
		
		
		this.btick();

	}
	
	private void dropAsItem() {
		if(drop != null){
			EntityItem it = new EntityItem(cm.game, new ItemStack(drop));
			// Pixel position of the block's own cell, x = lpos.x*16 + cpos.x*CHUNK_WIDTH*16, with
			// y taken one block further along from lpos.y + 1.
			it.x = lpos.x*blockSize.width + cpos.x*Chunk.CHUNK_WIDTH*blockSize.width;
			it.y = (lpos.y+1)*blockSize.height + cpos.y*Chunk.CHUNK_HEIGHT*blockSize.height;
			cm.game.entityManager.getEntities().add(it);
		}

	}

	public boolean isDead() {
		if(health <= 0){
			return true;
		}
		return false;
	}

	abstract void btick() ;

	public boolean isBackground() {
		return background;
	}
	
	public Block setBackground(boolean b) {
		background = b;
		return this;
	}
	
	public void render() {
		if(!invisible){
			
				GL11.glPushMatrix();
				
				GL11.glTranslated(x, y, 0);
				GL11.glColor4f(1f,1f,1f,1f);
				// Background blocks are tinted grey, so the texture appears at half brightness.
				if (this.background) {
					GL11.glColor4f(0.5f, 0.5f, 0.5f, 1f);
				}
				
				this.texture.bind();
				GL11.glBegin(GL11.GL_QUADS);
				{
					// Texture s runs along the quad's height and t along its width, on top of the
					// texture-matrix rotation TextureManager leaves in place.
					GL11.glTexCoord2f(0, 0);
					GL11.glVertex2d(0, 0);
					
					GL11.glTexCoord2f(1, 0);
					GL11.glVertex2d(0, height);
					
					GL11.glTexCoord2f(1, 1);
					GL11.glVertex2d(width, height);
					
					GL11.glTexCoord2f(0, 1);
					GL11.glVertex2d(width, 0);
				}
				GL11.glEnd();
				
				if (currentBreak != null) {
				currentBreak.bind();
				GL11.glBegin(GL11.GL_QUADS);
				{
					GL11.glTexCoord2f(0, 0);
					GL11.glVertex2d(0, 0);
					
					GL11.glTexCoord2f(1, 0);
					GL11.glVertex2d(0, height);
					
					GL11.glTexCoord2f(1, 1);
					GL11.glVertex2d(width, height);
					
					GL11.glTexCoord2f(0, 1);
					GL11.glVertex2d(width, 0);
				}
				GL11.glEnd();
				}
				
				GL11.glPopMatrix();
			}
	}

	public void setRandomRotation(){
		Random rand = new Random();
		extraRotation = rand.nextInt(4)*90;
	}
	
	public void setCollidable(boolean b) {
		collide = b;
	}
	
	public void setLadder(boolean b) {
		ladder = b;
	}
	
	public void setInvisible(boolean b) {
		invisible = b;
	}
	
	public void setActionState(boolean b) {
		actionState = b;
	}
	
	public void setPlatform(boolean b) {
		platform = b;
	}
	
	public boolean getActionState() {
		return actionState;
	}
	
	public boolean isPlatform() {
		return platform;
	}
	
	public Boolean isCollidable() {
		return collide;
	}
	
	public Boolean isLadder() {
		return ladder;
	}

	public void updateCoords() {
		// Converts chunk and local cell to pixels; for example lpos.x = 2 adds 32 to
		// cpos.x*CHUNK_WIDTH*16.
		x = cpos.x*Chunk.CHUNK_WIDTH*blockSize.width + lpos.x*blockSize.width;
		y = cpos.y*Chunk.CHUNK_HEIGHT*blockSize.height + lpos.y*blockSize.height;
	}
	
	public void breakBlock(int totalBreakAmount) {
		// No clamping: health can go below zero, and isDead treats zero or less as dead.
		health -= totalBreakAmount;
	}

	public BlockMaterial getMaterial() {
		return material;
	}

	public void setMaterial(BlockMaterial material) {
		this.material = material;
	}
}
