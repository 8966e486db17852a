package game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The in-game screen, and the item data that the screens share: the item pictures of the
 * equipment data, the usable items and the player's inventory.
 */
public final class ItemList extends DialogBox {
    public static ItemList instance;
    public static Image[] images = new Image[0];
    public static Vector items = new Vector();
    public static Vector inventoryItems = new Vector();

    public boolean active;
}
