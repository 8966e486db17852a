package album;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The player's items (Equipment) and their images; the instance reopens screens and marks the
 * list for reloading.
 */
public final class OwnedItems {

	/**
	 * Replaced as a whole when list 2 arrives in ScreenUpdater.setListItems.
	 */
	public static Vector items = new Vector();
	public static Image[] images = new Image[0];
	public static OwnedItems instance = new OwnedItems();
	public boolean changed;

	public final void execute(Frame screen) {
		screen.show();
	}

	/** Marks the list for reloading and asks the server for it again (17, inventory). */
	public final void refresh() {
		// changed stays true until list 2 arrives; setListItems clears it.
		changed = true;
		NetClient.getInstance().openList((byte) 2);
	}
}
