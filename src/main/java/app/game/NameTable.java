package app.game;

import java.util.Vector;

/**
 * Names, descriptions and entries of the values data block (maps).
 */
public final class NameTable {
	public static String[] names;
	public static String[] descriptions;
	public static int count;
	public static Vector entries = new Vector();

	// Drops the map images, for the lowest graphics level.
	public static void reset() {
		// Only the image data is dropped; names, descriptions and entries stay.
		for (int i = 0; i < entries.size(); i++) {
			((NameEntry) entries.elementAt(i)).data = null;
		}
	}
}
