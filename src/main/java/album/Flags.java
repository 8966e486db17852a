package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class Flags {

	/**
	 * Null until MainCanvas.initManagers creates it.
	 */
	public static Flags instance;
}
