package game;

/**
 * A screen of the canvas's start-up set (MainCanvas.initManagers).
 */
public final class OptionScreen extends DialogBox {
    /**
     * Set from outside; it stays null until then.
     */
    public static OptionScreen instance;
}
