package app.collect;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * The player data block (byte n, n x short): the shot powers, in that order. An instance is a
 * stage with its kind.
 */
public final class PlayerData {
	public static int powerA;
	public static int powerB;
	public byte kind;

	public static void load(byte[] data) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			// A count of 0 leaves both powers as they were; past 2, only the first two shorts are
			// read.
			int n = in.readByte();
			if (n > 0) {
				powerA = in.readShort();
			}
			if (n > 1) {
				powerB = in.readShort();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
