package app.game;

/**
 * Game singleton, made by the canvas's initSingletons.
 */
public final class ItemTable {
	/**
	 * Null until the canvas's initSingletons assigns it.
	 */
	public static ItemTable instance;
}
