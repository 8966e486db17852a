package unnamed;

/**
 * Slot 15 screen. Only its single instance is used by the canvas.
 */
public final class Palette extends DialogBox {

	/**
	 * Null until assigned; nothing in this class creates it.
	 */
	public static Palette instance;
}
