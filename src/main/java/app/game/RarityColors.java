package app.game;

/**
 * Colour of a card set's stars by their count.
 */
public final class RarityColors {
	private static final int[] colors = {0x8A8A8A, 0x2E8B22, 0x1E5FCC, 0x9B30D0, 0xE07A00, 0xD01010};

	public static int getColor(int stars) {
		// Clamped: 1 star or fewer gives the first colour, 6 or more the last.
		return colors[Math.max(0, Math.min(colors.length - 1, stars - 1))];
	}
}
