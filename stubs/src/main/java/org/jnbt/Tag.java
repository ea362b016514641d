/*
 * Stand-in for the JNBT library (org.jnbt), written for this game: only the members the game calls.
 * A named tag of the NBT (Named Binary Tag) format.
 */
package org.jnbt;

public abstract class Tag {
	private final String name;

	public Tag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract Object getValue();
}
