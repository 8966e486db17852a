package app.collect;

/**
 * One-per-game object, made by the canvas's initSingletons.
 */
public final class Input {
	/**
	 * Null until initSingletons has run.
	 */
	public static Input instance;
}
