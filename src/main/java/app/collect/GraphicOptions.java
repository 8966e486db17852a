package app.collect;

/**
 * The names of the three graphics qualities.
 */
public final class GraphicOptions {
	/**
	 * Exactly three names; any index outside 0 to 2 throws.
	 */
	public static final String[] names = {"Cao", "Trung bình", "Thấp"};
}
