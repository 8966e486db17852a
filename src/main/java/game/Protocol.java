package game;

/**
 * The home screen that login leads to; the lists of the shops, the inventory, the collection and
 * the top-up open from it.
 */
public final class Protocol extends DialogBox {
    public static Protocol instance;
}
