package album;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The player constants of data block 4, in the order the server sends them.
 */
public final class PlayerData {

	public static short[] values = new short[0];

	/** A count byte, then that many shorts. */
	public static void load(byte[] data) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			// A negative count throws, and the old values stay.
			short[] loaded = new short[dis.readByte()];
			for (int i = 0; i < loaded.length; i++) {
				loaded[i] = dis.readShort();
			}
			// Assigned only after every short is read, so a short block keeps the old values.
			values = loaded;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
