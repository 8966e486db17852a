package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The item pictures of the equipment data.
 */
public final class ItemList {

	/**
	 * Starts empty so any length check before the equipment data loads sees zero pictures.
	 */
	public static Image[] images = new Image[0];
}
