package app.game;

/**
 * Opening animation step of a dialog.
 */
public final class Scroller {
	public int step;

	/**
	 * Restarts the animation from its first step.
	 */
	public final void reset() {
		step = 0;
	}
}
