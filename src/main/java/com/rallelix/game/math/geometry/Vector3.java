package com.rallelix.game.math.geometry;

/**
 * Three doubles, used for RGB colours on the 0 to 1 scale.
 */
public class Vector3 {
	public double x, y, z;

	public Vector3(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
