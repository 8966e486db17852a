package app.game2;

/**
 * A singleton that the canvas creates in initSingletons.
 */
public final class Banner {
    /**
     * Null until the canvas creates it.
     */
    public static Banner instance;
}
