package album;

/**
 * Animation counter of the item picker; reset when the picker opens.
 */
public final class Scroller {

	private int position;

	public final void reset() {
		position = 0;
	}
}
