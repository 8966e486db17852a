package app.game2;

/**
 * The sideways offset of a text that scrolls in its box, and how far it moves each frame.
 */
public final class ScrollState {
    public int offset;
    public int step;

    /**
     * Quest creates both scrolls with offset 0 and step 1.
     */
    public ScrollState(int offset, int step) {
        this.offset = offset;
        this.step = step;
    }
}
