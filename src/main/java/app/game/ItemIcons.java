package app.game;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Item icons received from the server, by item id (null when the server has none).
 */
public final class ItemIcons {
	private static final Hashtable icons = new Hashtable();
	/**
	 * Marks an id the server has no icon for, since a Hashtable can't hold null.
	 */
	private static final Object NONE = new Object();

	public static boolean hasIcon(int id) {
		return icons.containsKey(new Integer(id));
	}

	public static Image getIcon(int id) {
		Object icon = icons.get(new Integer(id));
		// Returns null both for an unknown id and for one known to have no icon; hasIcon tells the
		// two apart.
		return icon instanceof Image ? (Image) icon : null;
	}

	public static void put(int id, Image icon) {
		icons.put(new Integer(id), icon != null ? (Object) icon : NONE);
	}
}
