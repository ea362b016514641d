/*
 * Stand-in for the JNBT library (org.jnbt), written for this game: only the members the game calls.
 * An NBT compound tag (type 10): named child tags, ended by an end tag (type 0).
 */
package org.jnbt;

import java.util.Map;

public class CompoundTag extends Tag {
	public static final int TYPE = 10;
	public static final int END = 0;

	private final Map<String, Tag> value;

	public CompoundTag(String name, Map<String, Tag> value) {
		super(name);
		this.value = value;
	}

	@Override
	public Map<String, Tag> getValue() {
		return value;
	}
}
