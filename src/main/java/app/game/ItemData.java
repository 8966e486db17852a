package app.game;

/**
 * Game singleton, made by the canvas's initSingletons.
 */
public final class ItemData {
	/**
	 * Null until the canvas's initSingletons assigns it.
	 */
	public static ItemData instance;
}
