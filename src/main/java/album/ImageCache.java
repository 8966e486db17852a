package album;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Item icons received from the server, by item id.
 */
public final class ImageCache {

	private static final Hashtable images = new Hashtable();

	public static boolean contains(int id) {
		return images.containsKey(new Integer(id));
	}

	/** Keeps the icon; a null image is kept too, so it is not asked for again. */
	public static void put(int id, Image image) {
		// Hashtable cannot hold null, so Boolean.FALSE marks a missing icon, and contains then
		// reports true.
		images.put(new Integer(id), image != null ? (Object) image : Boolean.FALSE);
	}

	public static Image get(int id) {
		Object image = images.get(new Integer(id));
		// The FALSE marker reads back as null, the same as an id never stored.
		return image instanceof Image ? (Image) image : null;
	}
}
