package unnamed;

/**
 * Slot 4 screen. Only its single instance is used by the canvas.
 */
public final class Clock extends DialogBox {

	/**
	 * Static, so the canvas reaches the one instance without a reference.
	 */
	public static Clock instance;
}
