package game;

/**
 * One of the canvas's two list layers (0 primary, 1 secondary).
 */
public final class ListScreen {
    public static ListScreen primary;
    public static ListScreen secondary;
    /**
     * 0 for the primary layer and 1 for the secondary; fixed once made.
     */
    public final int index;

    public ListScreen(int index) {
        this.index = index;
    }
}
