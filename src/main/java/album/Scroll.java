package album;

/**
 * A marquee offset moved by NumberFormat.setLimit, step pixels a frame.
 */
public final class Scroll {

	public int offset;
	int step;

	public Scroll(int offset, int step) {
		this.offset = offset;
		this.step = step;
	}
}
