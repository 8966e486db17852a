package app.collect;

/**
 * A marquee offset: Format.scrollTo moves offset step pixels a frame.
 */
public final class ScrollText {
	/**
	 * Pixel shift added to the text's x when it is drawn.
	 */
	public int offset;
	/**
	 * Pixels moved per frame.
	 */
	public int step;

	public ScrollText(int offset, int step) {
		this.offset = offset;
		this.step = step;
	}
}
