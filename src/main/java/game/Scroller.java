package game;

/**
 * A scroll position and its speed.
 */
public final class Scroller {
    public int offset;
    public int velocity;

    /**
     * Both go to zero, so a reused scroller starts still at the top.
     */
    public final void reset() {
        offset = 0;
        velocity = 0;
    }
}
