package app.game2;

/**
 * Registry of the classes that have run their static set-up; only the ids are kept.
 */
public final class Static {
    private static final boolean[] registered = new boolean[128];

    public static void regClass(int id) {
        // Ids outside 0 to 127 throw ArrayIndexOutOfBoundsException.
        registered[id] = true;
    }
}
