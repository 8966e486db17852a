package app.collect;

import java.util.Vector;

/**
 * The catalog (maps) of the values data: names, descriptions and entries.
 */
public final class Catalog {
	/**
	 * Only the first count names are used as icon names by Catalog2.
	 */
	public static int count;
	public static String[] names = new String[0];
	public static String[] descriptions = new String[0];
	public static Vector entries = new Vector();
	public static int screenHeight;
}
