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

    /** Keeps the icon of an item; an empty or unreadable one is kept as none, so it is not asked again. */
    public static Image put(int itemId, byte[] png) {
        Image icon = null;
        try {
            // A failed decode leaves icon null, and the exception is dropped.
            icon = Image.createImage(png, 0, png.length);
        } catch (Exception e) {
        }
        // Hashtable takes no null values, so a failed icon is stored as Boolean.FALSE. hasIcon is
        // then true while getIcon returns null.
        icons.put(new Integer(itemId), icon != null ? icon : Boolean.FALSE);
        return icon;
    }

    public static Image getIcon(int itemId) {
        Object icon = icons.get(new Integer(itemId));
        return icon instanceof Image ? (Image) icon : null;
    }
}
