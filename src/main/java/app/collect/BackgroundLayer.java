package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * The clouds over a list background.
 */
public final class BackgroundLayer {
	public static void paint(Graphics g) {
		// Only the clouds; the caller paints what lies below.
		Background.paint(g);
	}
}
