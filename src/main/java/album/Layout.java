package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class Layout {

	/**
	 * Null until MainCanvas.initManagers creates it.
	 */
	public static Layout instance;
}
