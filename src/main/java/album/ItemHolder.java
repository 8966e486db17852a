package album;

/**
 * Holds the item a request is about.
 */
public final class ItemHolder {

	/**
	 * Starts null until a request sets it.
	 */
	public Equipment item;
}
