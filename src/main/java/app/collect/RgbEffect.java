package app.collect;

/**
 * Whether effects may be drawn with drawRGB.
 */
public final class RgbEffect {
	/**
	 * A static boolean, so it stays false until something sets it.
	 */
	public static boolean enabled;
}
