package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class Sounds {

	/**
	 * Set by MainCanvas.initManagers; null until then.
	 */
	public static Sounds instance;
}
