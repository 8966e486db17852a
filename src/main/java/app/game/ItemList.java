package app.game;

import java.util.Vector;

/**
 * The items the item pick dialog offers.
 */
public final class ItemList {
	/**
	 * Rebuilt by the inventory list with only its usable items.
	 */
	public static Vector items = new Vector();
}
