package app.collect;

import java.util.Vector;

/**
 * The shop menu: its tab, the cursor in its items and the entries of its popup list.
 */
public final class Shop {
	/**
	 * The one shared shop; null until it is set.
	 */
	public static Shop instance;
	public int tab;
	public int cursor;
	public int category;
	/**
	 * Starts as an empty vector.
	 */
	public Vector items = new Vector();
	public Button previewItem;
	public Button selectedItem;
	public Button backItem;
	public Button leftItem;
	public Button rightItem;
}
