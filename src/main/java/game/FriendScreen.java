package game;

/**
 * A screen of the canvas's start-up set (MainCanvas.initManagers).
 */
public final class FriendScreen extends DialogBox {
    /**
     * The one shared instance; null until it is assigned.
     */
    public static FriendScreen instance;
}
