package app.collect;

import javax.microedition.lcdui.Image;

/**
 * Shared art: the five stat icons, a vertical strip of 16 px icons.
 */
public final class Resources {
	/**
	 * 16 wide and 80 high: five icons, with icon i at y = 16 * i.
	 */
	public static Image statIcons = Format.blank(16, 80);
}
