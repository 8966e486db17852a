package app.game;

/**
 * Marquee state for a text wider than its box (see Storage.scroll).
 */
public final class ScrollText {
	public int offset;
	public int speed;
	/**
	 * Frames left to pause; Storage.scroll counts it down before moving.
	 */
	public int wait;

	public ScrollText(int offset, int speed) {
		this.offset = offset;
		this.speed = speed;
	}
}
