package unnamed;

/**
 * Slot 14 screen. Only its single instance is used by the canvas.
 */
public final class KeyMap extends DialogBox {

	/**
	 * Null until assigned; nothing in this class creates it.
	 */
	public static KeyMap instance;
}
