package album;

import javax.microedition.lcdui.Image;

/**
 * Icons of the five stats, 16 px each, stacked vertically.
 */
public final class Resources {

	/**
	 * Icon i starts at y = 16 * i; five icons make the 80 px height.
	 */
	public static Image statIcons = NumberFormat.blankImage(16, 80);
}
