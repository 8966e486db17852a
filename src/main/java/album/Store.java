package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class Store {

	/**
	 * Set by MainCanvas.initManagers; null until then.
	 */
	public static Store instance;
}
