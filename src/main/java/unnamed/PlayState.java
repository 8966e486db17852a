package unnamed;

import java.util.Vector;

/**
 * The values data: the maps with their names and descriptions.
 */
public final class PlayState {

	public static int count;
	public static String[] names;
	public static String[] descriptions;
	/**
	 * Starts empty; the handler clears it before block 0 is parsed again.
	 */
	public static Vector entries = new Vector();
}
