package game;

/**
 * The offset of a marquee line and the step it moves by each frame.
 */
public final class ScrollOffset {
    public int offset;
    public int step;

    /**
     * Both start as given; nothing here moves the offset.
     */
    public ScrollOffset(int offset, int step) {
        this.offset = offset;
        this.step = step;
    }
}
