package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The images of the equipment data block and the player's owned items (inventory: all of them,
 * items: the same list as the drill page reads it). current is the open item panel.
 */
public class ImageBank extends UiRenderer {
	public static Image[] images = new Image[0];
	public static Vector inventory = new Vector();
	/**
	 * Starts as the same Vector as inventory, and onListUpdate sets both to one list again.
	 */
	public static Vector items = inventory;
	public static ImageBank current = new ImageBank();
	public boolean visible;

	public final void close() {
		visible = false;
	}

	// Leaves this panel for the given screen.
	public final void show(UiRenderer next) {
		// With null, nothing is shown, and visible stays as it was.
		if (next != null) {
			next.show();
		}
	}
}
