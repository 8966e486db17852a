package app.game2;

/**
 * The drag state of a scrolling grid.
 */
public final class Scroller {
    public int offset;

    /**
     * The drag offset goes back to 0.
     */
    public final void reset() {
        offset = 0;
    }
}
