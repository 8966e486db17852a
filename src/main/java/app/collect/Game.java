package app.collect;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The game's lists: the images of the equipment data, the owned items and the materials; current
 * opens screens.
 */
public final class Game {
	/**
	 * These start empty rather than null, so they can be walked before the server fills them.
	 */
	public static Image[] images = new Image[0];
	public static Vector inventoryItems = new Vector();
	public static Vector items = new Vector();
	public static Game current = new Game();
	public boolean reloadPending;

	public final void open(Draw screen) {
		screen.show();
	}
}
