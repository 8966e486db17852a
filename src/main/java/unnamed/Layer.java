package unnamed;

/**
 * The two list screens (slot 11), told apart by their index.
 */
public final class Layer extends DialogBox {

	public static Layer first;
	public static Layer second;

	/**
	 * Tells first from second; fixed when the screen is made.
	 */
	public final int index;

	public Layer(int index) {
		this.index = index;
	}
}
