/*
 * Abstract base type for biomes; it declares no members.
 */
package com.rallelix.game.world.biome;

public abstract class Biome {

}
