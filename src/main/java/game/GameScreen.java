package game;

/**
 * A screen of the canvas's start-up set (MainCanvas.initManagers).
 */
public final class GameScreen extends DialogBox {
    /**
     * The one shared instance; null until it is assigned.
     */
    public static GameScreen instance;
}
