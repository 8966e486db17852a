package unnamed;

/**
 * Slot 13 screen. Only its single instance is used by the canvas.
 */
public final class Holder extends DialogBox {

	/**
	 * Static, so the canvas reaches the one instance without a reference.
	 */
	public static Holder instance;
}
