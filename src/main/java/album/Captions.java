package album;

/**
 * The level captions of data block 2: a text and the level it starts at.
 */
public final class Captions {

	public static String[] texts = new String[0];
	/**
	 * Parallel to texts: levels[i] is the level where texts[i] starts.
	 */
	public static int[] levels = new int[0];
}
