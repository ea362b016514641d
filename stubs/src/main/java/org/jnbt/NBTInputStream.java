/*
 * Stand-in for the JNBT library (org.jnbt), written for this game: only the members the game calls.
 * Reads the named tags that NBTOutputStream writes, one top-level tag per call.
 */
package org.jnbt;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class NBTInputStream {
	private final DataInputStream in;

	public NBTInputStream(InputStream in) {
		this.in = new DataInputStream(in);
	}

	/**
	 * Returns null at the end of the stream; a tag cut short throws.
	 */
	public Tag readTag() throws IOException {
		int type = in.read();
		return type == -1 ? null : readTag(type);
	}

	private Tag readTag(int type) throws IOException {
		String name = in.readUTF();
		if (type == IntTag.TYPE) {
			return new IntTag(name, in.readInt());
		}
		if (type != CompoundTag.TYPE) {
			throw new IOException("Unsupported NBT tag type " + type);
		}
		Map<String, Tag> children = new HashMap<String, Tag>();
		for (int child = in.readUnsignedByte(); child != CompoundTag.END; child = in.readUnsignedByte()) {
			Tag tag = readTag(child);
			children.put(tag.getName(), tag);
		}
		return new CompoundTag(name, children);
	}

	public void close() throws IOException {
		in.close();
	}
}
