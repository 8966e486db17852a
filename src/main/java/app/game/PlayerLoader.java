/*
 * Reads the player data block, a signed count byte followed by that many big-endian shorts, into
 * values.
 */
package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The player data block: byte n, then n shorts.
 */
public final class PlayerLoader {
	public static short[] values = new short[0];

	public static void load(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			short[] read = new short[in.readByte()];
			for (int i = 0; i < read.length; i++) {
				read[i] = in.readShort();
			}
			// Assigned only after every short is read, so a short or unreadable block leaves the
			// previous array in place.
			values = read;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
