package app.game;

/**
 * Height of the visible area.
 */
public final class Viewport {
	/**
	 * Starts at 0 until something assigns it.
	 */
	public static int height;
}
