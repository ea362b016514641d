/*
 * Static helpers for angles, geometry, random chances and boxes; angles are in degrees except in
 * getScaled. The raycast methods step from a start point along an angle and ask the current Game's
 * chunk manager and entity manager what lies at each point, so they need a started Game.
 */
package com.rallelix.game.math;

import com.rallelix.game.entity.norm.Entity;
import com.rallelix.game.main.Game;
import com.rallelix.game.math.geometry.Raycast;
import com.rallelix.game.math.geometry.Vector2;
import com.rallelix.game.world.block.Block;

import java.util.Random;

public class MathHelper {


	/*
	 *  ANGLE STUFF
	 *  
	 */

	public static double getAngleFromCoords(double y, double ty, double x, double tx){
		// Gives the angle, from -180 to 180 degrees, of the vector from (tx, ty) to (x, y).
		return Math.toDegrees(Math.atan2(y - ty, x - tx));
	}

	public static double getAbsoluteAngleFromCoords(int y, int ty, int x, int tx){
		double angle = Math.abs(getAngleFromCoords(y, ty, x, tx));
		// For y > ty the magnitude a becomes 360 - a, and if x > tx as well it ends as -a: y=10,
		// ty=0, x=10, tx=0 gives 45, then 315, then -45.
		if(y>ty){
			angle+=(180-angle)*2;
			if(x>tx){
				angle = invert(angle+(360-angle)*2)+360;
			}else 
				if(angle<90){invert(angle);}
		}
		return angle;
	}

	public static double toDoubleQuadrant(double absAngle){
		// Folds angles above 270 back by 180, so 315 becomes 135.
		if(absAngle>270)
			absAngle = absAngle-180;

		return absAngle;
	}

	public static Vector2 getCoordsFromAngle(int x, int y, int angle, int side, int size){
		// Angle 0 points toward smaller y and 90 toward larger x: from (0, 0) at 90 degrees with
		// size 10 the result is about (10, 0). side also scales x.
		return new Vector2(x*side-size*Math.sin(-angle*side*Math.PI/180),y-size*Math.cos(-angle*side*Math.PI/180));
	}

	public static boolean chance(int prob, int chance){
		Random rand = new Random();
		// Succeeds with odds of about prob in chance, after integer division: prob 1 and chance 4
		// give one in four. A chance below prob makes nextInt throw, and a prob of 0 divides by
		// zero.
		if(rand.nextInt(chance/prob)==0)return true;
		return false;
	}

	public static Vector2 getCoordsFromAngle(int x, int y, int angle, int size){
		return MathHelper.getCoordsFromAngle(x, y, angle, 1, size);
	}

	public static Raycast getRaycast(int x, int y, int angle, int interval, int distance){
		return getRaycast(x, y, angle, interval, 0, distance);
	}

	private static Raycast getRaycast(int x, int y, int angle, int interval, int curdistance, int distance){
		// Each call moves interval pixels and checks only the new point, never the start. With
		// interval 4 and distance 20, the points at 4, 8, 12 and 16 are checked before null is
		// returned. interval must be positive for the recursion to end.
		curdistance += interval;
		if(curdistance>=distance)return null;
		Vector2 vec = getCoordsFromAngle(x, y, angle, interval);
		Block bl = Game.getGame().chunkManager.getBlockAtPixel((int)vec.x, (int)vec.y);
		Entity entity = Game.getGame().entityManager.getEntityAtPixel((int)vec.x, (int)vec.y);
		// Stops at the first point that holds a block or an entity; the result may carry both.
		if(entity == null && bl == null)
		return getRaycast((int)vec.x, (int)vec.y, angle, interval, curdistance, distance);
		Raycast r = new Raycast();
		r.setHitBlock(bl);
		r.setHitEntity(entity);
		return r;
	}

	public static double invert(double d){
		return -d;
	}
	
	public static double getDoubleQuadrantRelativeAngleFromCoords(int y, int ty, int x, int tx){
		// Equals 90 minus the folded angle, so an absolute angle of 225 gives -135.
		return invert(toDoubleQuadrant(getAbsoluteAngleFromCoords(y, ty, x, tx))-90);
	}

	public static Raycast getRelativeRaycastFromCoords(int sx, int sy, int y, int ty, int x, int tx, int interval, int distance){
		// The direction is worked out from the (x, y) and (tx, ty) pair, truncated to whole
		// degrees, and cast from (sx, sy).
		return getRaycast(sx, sy, (int) getDoubleQuadrantRelativeAngleFromCoords(y, ty, x, tx), interval, distance);
	}
	
	public static Vector2 getScaled(float angle){
		// Returns the unit vector for an angle given in radians.
		return new Vector2(Math.cos(angle), Math.sin(angle));
	}
	
	public static boolean isWithenDistance(int x, int x2, int x3, int y, int y2, int y3){
		// An inclusive test of whether (x3, y3) lies in the box from (x, y) to (x2, y2).
		if(x<=x3&&x2>=x3&&y<=y3&&y2>=y3)return true;
		return false;
	}
	
	public static int extractDecimal(double value){
		// Returns the first digit after the decimal point: 3.75 gives 7 and -3.75 gives -7.
		return (int) ((value-((int)(value)))*10);
	}
}
