package app.collect;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Item icons asked from the server (27), cached by id; an id answered without an image is cached
 * too, so it is asked only once.
 */
public final class Images {
	private static final Hashtable cache = new Hashtable();

	public static boolean has(int id) {
		return cache.containsKey(new Integer(id));
	}

	public static Image get(int id) {
		Object o = cache.get(new Integer(id));
		return o instanceof Image ? (Image) o : null;
	}

	public static void put(int id, Image image) {
		// Hashtable takes no null values, so a missing image is kept as Boolean.FALSE: has is then
		// true and get returns null.
		cache.put(new Integer(id), image == null ? (Object) Boolean.FALSE : image);
	}
}
