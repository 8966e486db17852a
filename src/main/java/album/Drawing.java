package album;

/**
 * Whether effects are drawn with drawRGB (the "drawRGB" setting, 0 = on).
 */
public final class Drawing {

	/**
	 * True when the setting is 0.
	 */
	public static boolean rgbEnabled;
}
