package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * The background of the map grid: sky, ground and clouds.
 */
public final class Backdrop {
	public static void paintBackground(Graphics g) {
		// The base goes first so the clouds draw over it.
		Painter.paintBackground(g);
		Background.paint(g);
	}
}
