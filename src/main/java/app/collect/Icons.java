package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The equipment icons of the equipment data: groups of pages of Icons, and its ten images.
 */
public final class Icons {
	public static Vector groups = new Vector();
	/**
	 * Ten slots, each null until filled.
	 */
	public static Image[] images = new Image[10];

	public static void addGroups(Vector more) {
		for (int i = 0; i < more.size(); i++) {
			// Appends; groups already held stay, so a group id may occur twice and get returns the
			// first.
			groups.addElement(more.elementAt(i));
		}
	}

	/**
	 * The icon with this id on the page of this type in the group with this id, or null.
	 */
	public static Icon get(byte groupId, byte pageType, short id) {
		// A linear search over groups, pages and icons; the first match wins.
		for (int i = 0; i < groups.size(); i++) {
			Group group = (Group) groups.elementAt(i);
			if (group.id != groupId) {
				continue;
			}
			for (int j = 0; j < group.pages.size(); j++) {
				Page page = (Page) group.pages.elementAt(j);
				if (page.type != pageType) {
					continue;
				}
				for (int k = 0; k < page.icons.size(); k++) {
					Icon icon = (Icon) page.icons.elementAt(k);
					if (icon.id == id) {
						return icon;
					}
				}
			}
		}
		return null;
	}
}
