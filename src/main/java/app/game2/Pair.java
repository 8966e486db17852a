package app.game2;

/**
 * The two numbered slots that the canvas creates.
 */
public final class Pair {
    public static Pair first;
    public static Pair second;
    /**
     * Fixed at construction. first and second are null until assigned.
     */
    public final int index;

    public Pair(int index) {
        this.index = index;
    }
}
