package unnamed;

/**
 * Slot 2 screen. Only its single instance is used by the canvas.
 */
public final class Camera extends DialogBox {

	/**
	 * Static, so the canvas reaches the one instance without a reference.
	 */
	public static Camera instance;
}
