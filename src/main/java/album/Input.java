package album;

/**
 * Game singleton created by MainCanvas.initManagers.
 */
public final class Input {

	/**
	 * Null until MainCanvas.initManagers creates it.
	 */
	public static Input instance;
}
