/*
 * Maps stars to a frame colour; negative counts take the first colour and counts past 5 the last.
 */
package app.collect;

/**
 * Frame colours by star count.
 */
public final class Colors {
	private static final int[] COLORS = {0x808080, 0x2E8B57, 0x1E90FF, 0x9932CC, 0xFF8C00, 0xFF0000};

	public static int forStars(int stars) {
		if (stars < 0) {
			stars = 0;
		}
		return COLORS[stars < COLORS.length ? stars : COLORS.length - 1];
	}
}
