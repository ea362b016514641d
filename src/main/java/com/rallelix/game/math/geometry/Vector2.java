package com.rallelix.game.math.geometry;

/**
 * A pair of doubles, used for positions, speeds, sizes and directions.
 */
public class Vector2 {
	public double x, y;

	public Vector2(double x, double y){
		this.x = x;
		this.y = y;
	}
}
