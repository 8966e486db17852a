package album;

import javax.microedition.lcdui.Image;

/**
 * HUD badge of the canvas (hudBadge): it shows the first interface icon and a count.
 */
public final class Sprite {

	public static Image[] icons;

	static {
		// Registers id 17 once, when the class loads.
		Static.regClass(17);
	}

	public Sprite() {
		// The icon array is shared and static, so each new instance sets its entries again.
		if (Sprite.icons == null) {
			Sprite.icons = new Image[2];
		}
		// IconLoader.images must hold at least two entries before a Sprite is made.
		Sprite.icons[0] = IconLoader.images[0];
		Sprite.icons[1] = IconLoader.images[1];
	}
}
