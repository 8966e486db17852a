package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The item data that the screens share: the item pictures of the equipment data and the player's
 * owned items (items, the same list, is what the item picker reads). instance is the item panel
 * that the collection and the top-up list go back through: open(screen) leaves it for screen.
 */
public final class ItemList {
    public static ItemList instance = new ItemList();
    public static Image[] images = new Image[0];
    public static Vector items = new Vector();
    /**
     * inventoryItems is the same Vector as items, not a copy, so a change through either shows in
     * both.
     */
    public static Vector inventoryItems = items;

    public boolean active;

    /**
     * Only reloads the screen given; nothing on this panel changes.
     */
    public final void open(DialogBox screen) {
        screen.reload();
    }
}
