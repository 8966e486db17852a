package unnamed;

/**
 * Slot 5 screen. Only its single instance is used by the canvas.
 */
public final class Loader extends DialogBox {

	/**
	 * Null until assigned; nothing in this class creates it.
	 */
	public static Loader instance;
}
