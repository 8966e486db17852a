package app.game2;

/**
 * A singleton that the canvas creates in initSingletons.
 */
public final class TimerState {
    /**
     * Null until the canvas sets it; nothing in this class creates it.
     */
    public static TimerState instance;
}
