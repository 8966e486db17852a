package app.game;

/**
 * Game singleton, made by the canvas's initSingletons.
 */
public final class MenuAssets {
	/**
	 * Null until initSingletons assigns it; nothing here creates one.
	 */
	public static MenuAssets instance;
}
