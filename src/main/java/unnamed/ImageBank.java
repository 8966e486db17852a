package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The equipment groups and the ten shared icons of the equipment data.
 */
public final class ImageBank {

	public static Vector groups = new Vector();
	public static Image[] icons = new Image[10];

	public static void load(Vector loaded) {
		// The vector itself is kept, not copied; the icons are left as they are.
		groups = loaded;
	}
}
