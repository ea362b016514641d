/*
 * Stand-in for the JNBT library (org.jnbt), written for this game: only the members the game calls.
 * An NBT int tag (type 3): a signed 32-bit big-endian value.
 */
package org.jnbt;

public class IntTag extends Tag {
	public static final int TYPE = 3;

	private final int value;

	public IntTag(String name, int value) {
		super(name);
		this.value = value;
	}

	@Override
	public Integer getValue() {
		return value;
	}
}
