/*
 * Keeps each named value or block as record 1 of a record store of that name; ints go through the
 * same block calls as four big-endian bytes. sin and cos take whole degrees and return the value
 * times 1000, rounded.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Saved values and blocks in the record store (one store per name), and sine and cosine scaled by 1000.
 */
public final class Sprites {

	/** The saved int, or -1 when the name has none. */
	public static int loadValue(String name) {
		byte[] bytes = loadBytes(name);
		if (bytes == null || bytes.length < 4)
			return -1;
		// Big-endian: the bytes {0, 0, 1, 44} give 300.
		return (bytes[0] << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
	}

	public static void saveValue(String name, int value) {
		saveBytes(new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value }, name);
	}

	public static void saveValue(String name, byte value) {
		// Sign-extends first, so (byte) -1 is stored as four 0xFF bytes and reads back as -1.
		saveValue(name, (int) value);
	}

	public static byte[] loadBytes(String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, false);
			try {
				// The store is opened without creating it, so a missing store throws and yields
				// null; an empty one also yields null.
				return rs.getNumRecords() > 0 ? rs.getRecord(1) : null;
			} finally {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveBytes(byte[] data, String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() > 0)
				rs.setRecord(1, data, 0, data.length);
			else
				rs.addRecord(data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int sin(int degrees) {
		// Adds 0.5 and then floors, so sin(30) gives 500.
		return (int) Math.floor(Math.sin(Math.toRadians(degrees)) * 1000 + 0.5);
	}

	public static int cos(int degrees) {
		return (int) Math.floor(Math.cos(Math.toRadians(degrees)) * 1000 + 0.5);
	}
}
