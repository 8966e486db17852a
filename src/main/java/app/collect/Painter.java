/*
 * Paints a flat sky and a ground strip behind the screens, and holds five blank images of fixed
 * sizes for the login scenery.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The sky and ground behind the screens, and the login scenery's images.
 */
public final class Painter {
	public static Image treeImage = Format.blank(40, 60);
	public static Image cargoImage = Format.blank(30, 30);
	public static Image arrowImage = Format.blank(10, 10);
	public static Image pillarImage = Format.blank(10, 21);
	public static Image balloonImage = Format.blank(30, 40);

	public static void paintSky(Graphics g) {
		g.setColor(0x64C8FD);
		// Spanning from -2000 to the screen's bottom fills the screen even when the origin is
		// shifted down by up to 2000 px.
		g.fillRect(0, -2000, GameCanvas.screenWidth, GameCanvas.screenHeight + 2000);
	}

	public static void paintGround(Graphics g) {
		g.setColor(0x3C9A2C);
		// The bottom 30 px of the screen, full width.
		g.fillRect(0, GameCanvas.screenHeight - 30, GameCanvas.screenWidth, 30);
	}

	public static void paintBackground(Graphics g) {
		// The sky goes first so the ground is drawn over it.
		paintSky(g);
		paintGround(g);
	}
}
