package album;

import javax.microedition.lcdui.Image;

/**
 * The projectile image, 15 x 15.
 */
public final class Projectile {

	/**
	 * Blank and transparent, so the 15 x 15 px projectile draws as nothing.
	 */
	public static Image image = NumberFormat.blankImage(15, 15);
}
