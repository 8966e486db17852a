package unnamed;

/**
 * The class shop (slot 1). Only its single instance is used by the canvas.
 */
public final class Timers extends DialogBox {

	/**
	 * Null until assigned; nothing in this class creates it.
	 */
	public static Timers instance;
}
