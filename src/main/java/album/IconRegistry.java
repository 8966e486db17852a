package album;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The equipment parts of data block 1 (Icons of Groups of Equipment) and its ten part images.
 */
public final class IconRegistry {

	public static Vector icons = new Vector();
	public static Image[] images = new Image[10];

	/**
	 * Replaces the list outright with the caller's Vector.
	 */
	public static void register(Vector list) {
		icons = list;
	}

	/** The part with this image id in the group of the icon of this type, or null. */
	public static Equipment getEquipment(byte type, byte group, short imageId) {
		for (int i = 0; i < icons.size(); i++) {
			Icon icon = (Icon) icons.elementAt(i);
			// Icons without items are skipped. The first match in list order wins, even if later
			// icons share the type.
			if (icon.type != type || icon.items == null) {
				continue;
			}
			for (int j = 0; j < icon.items.size(); j++) {
				Group g = (Group) icon.items.elementAt(j);
				if (g.type != group || g.items == null) {
					continue;
				}
				for (int k = 0; k < g.items.size(); k++) {
					Equipment e = (Equipment) g.items.elementAt(k);
					if (e.id == imageId) {
						return e;
					}
				}
			}
		}
		return null;
	}
}
