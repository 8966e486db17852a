package app.game2;

/**
 * The level captions of the caption data: texts[i] from level levels[i] up.
 */
public final class Captions {
    /**
     * Parallel arrays: texts[i] goes with levels[i]. Both start empty.
     */
    public static String[] texts = new String[0];
    public static int[] levels = new int[0];
}
