package game;

/**
 * The colour of a card's frame by its stars.
 */
public final class RarityColors {
    private static final int[] COLORS = {0x9E9E9E, 0x4CAF50, 0x2196F3, 0x9C27B0, 0xFF9800, 0xF44336};

    public static int getColor(int stars) {
        // Stars outside the table take the first or the last colour.
        return COLORS[Math.max(0, Math.min(stars, COLORS.length - 1))];
    }
}
