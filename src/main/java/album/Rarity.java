package album;

/**
 * Colours of the rarity (rank) levels.
 */
public final class Rarity {

	private static final int[] COLORS = { 0x9E9E9E, 0x4CAF50, 0x2196F3, 0x9C27B0, 0xFF9800, 0xF44336 };

	public static int getColor(int rarity) {
		// Negative ranks take the first colour; higher ranks wrap, so 7 gives the second.
		if (rarity < 0) {
			rarity = 0;
		}
		return COLORS[rarity % COLORS.length];
	}
}
