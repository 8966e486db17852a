package album;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The catalog of data block 0: entry names, descriptions and Items.
 */
public final class Catalog {

	public static int count;
	public static String[] names = new String[0];
	public static String[] descriptions = new String[0];
	public static Vector items = new Vector();
	public static int viewHeight;

	/** Drops the entries' images (low graphics); Renderer.reload makes them again. */
	public static void release() {
		// The images stay null until reload runs again.
		for (int i = 0; i < items.size(); i++) {
			((Item) items.elementAt(i)).image = null;
		}
	}

	/** Makes the entries' images from their icon bytes. */
	static void reload() {
		for (int i = 0; i < items.size(); i++) {
			Item item = (Item) items.elementAt(i);
			try {
				// A bad or missing icon leaves image null, and the loop goes on to the other
				// entries.
				item.image = Image.createImage(item.icon, 0, item.icon.length);
			} catch (Exception e) {
				item.image = null;
			}
		}
	}
}
