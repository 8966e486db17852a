package app.game;

/**
 * Game singleton, made by the canvas's initSingletons.
 */
public final class Settings {
	/**
	 * Null until initSingletons assigns it; nothing here creates one.
	 */
	public static Settings instance;
}
