package app.game2;

/**
 * Frame colours of the card ranks.
 */
public final class Rarity {
    private static final int[] colors = {0x808080, 0x2E9E2E, 0x2060D0, 0x9030C0, 0xE08000, 0xD02020};

    public static int color(int rank) {
        // A negative rank gets the first colour. Ranks past the table wrap, so rank 7 gets index
        // 1.
        return colors[rank < 0 ? 0 : rank % colors.length];
    }
}
