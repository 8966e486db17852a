package game;

/**
 * The game menu between stages (ContinueCommand), also made at start-up (MainCanvas.initManagers).
 */
public final class MenuScreen extends DialogBox {
    public static MenuScreen instance;
}
