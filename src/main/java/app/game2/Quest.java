package app.game2;

/**
 * The class-item shop (init slot 1). selection is its grid's scroll target, which the inventory
 * resets when it opens empty.
 */
public final class Quest extends ImageBank2 {
    public static Quest instance;
    public static int selection;

    static {
        Static.regClass(22);
    }
}
