/*
 * Global renderable list that render walks in registration order; adding entries during that loop
 * makes the ArrayList iterator throw.
 */
package com.rallelix.game.render;

import java.util.ArrayList;

public class RenderRegistry {
	
	public static ArrayList<IRenderable> renderable = new ArrayList<IRenderable>();

	public static void render(){
		for (IRenderable render : renderable) {
			render.render();
		}
	}
	
	public static void registerRenderable(IRenderable render) {
		renderable.add(render);
	}
	

}
