package app.game;

/**
 * Whether effects may be drawn with drawRGB (RMS "drawRGB", 0 = yes).
 */
public final class DrawSettings {
	/**
	 * Mirrors the "drawRGB" record: a stored 0 means true.
	 */
	public static boolean useRgb;
}
