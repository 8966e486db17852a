package app.game2;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Item icons received from the server, by item id.
 */
public final class IconCache {
    static final Hashtable icons = new Hashtable();

    public static boolean hasIcon(int itemId) {
        return icons.containsKey(new Integer(itemId));
    }

    public static Image getIcon(int itemId) {
        Object icon = icons.get(new Integer(itemId));
        return icon instanceof Image ? (Image) icon : null;
    }
}
