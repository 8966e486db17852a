package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The equipment groups (ItemGroup of ImagePart) and the ten shared icons of the equipment data.
 */
public final class ImageStore {
    public static Vector groups = new Vector();
    public static Image[] icons = new Image[10];

    public static void setGroups(Vector loaded) {
        // Keeps the given vector itself, not a copy.
        groups = loaded;
    }

    /** The equipment item id of part part of the group of type type, or null. */
    public static ShopItem getIcon(byte type, byte part, short id) {
        for (int i = 0; i < groups.size(); i++) {
            ItemGroup group = (ItemGroup) groups.elementAt(i);
            // A part past the group's size is skipped. A negative part passes this test and makes
            // elementAt throw.
            if (group.type == type && part < group.entries.size()) {
                Vector items = ((ImagePart) group.entries.elementAt(part)).items;
                for (int j = 0; j < items.size(); j++) {
                    ShopItem item = (ShopItem) items.elementAt(j);
                    // The first match in group order wins.
                    if (item.id == id) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
