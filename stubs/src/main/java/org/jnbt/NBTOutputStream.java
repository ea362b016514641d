/*
 * Stand-in for the JNBT library (org.jnbt), written for this game: only the members the game calls.
 * Writes named tags in the NBT binary format: a type byte, the name as a length-prefixed UTF-8
 * string, then the payload, all big-endian. The int and compound tags are the ones the game uses.
 */
package org.jnbt;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NBTOutputStream {
	private final DataOutputStream out;

	public NBTOutputStream(OutputStream out) {
		this.out = new DataOutputStream(out);
	}

	public void writeTag(Tag tag) throws IOException {
		if (tag instanceof CompoundTag) {
			out.writeByte(CompoundTag.TYPE);
			out.writeUTF(tag.getName());
			for (Tag child : ((CompoundTag) tag).getValue().values()) {
				writeTag(child);
			}
			out.writeByte(CompoundTag.END);
		} else {
			out.writeByte(IntTag.TYPE);
			out.writeUTF(tag.getName());
			out.writeInt(((IntTag) tag).getValue());
		}
	}

	public void close() throws IOException {
		out.close();
	}
}
