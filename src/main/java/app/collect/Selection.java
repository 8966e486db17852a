package app.collect;

/**
 * An item picked in the item picker and how many of it.
 */
public final class Selection {
	public Icon item;
	public int count;

	/**
	 * The item is kept by reference and the count is stored as given.
	 */
	public Selection(Icon item, int count) {
		this.item = item;
		this.count = count;
	}
}
