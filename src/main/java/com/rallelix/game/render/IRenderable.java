/*
 * Contract for anything RenderRegistry draws: it calls render on each registered instance.
 */
package com.rallelix.game.render;

public interface IRenderable {

	public abstract void render();
	
}
