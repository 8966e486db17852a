package app.game;

/**
 * The screen that "back" returns to: the home screen once it exists.
 */
public final class Screen {
	/**
	 * Null until the home screen is made.
	 */
	public static UiRenderer instance;
}
