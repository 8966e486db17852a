package unnamed;

/**
 * The general shop (slot 3). Only its single instance is used by the canvas.
 */
public final class Screens extends DialogBox {

	/**
	 * Null until assigned; nothing in this class creates it.
	 */
	public static Screens instance;
}
