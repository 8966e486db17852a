/*
 * Paints two hills on a menu screen, centred at a quarter and at three quarters of the width.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Hills over the sky of a menu screen.
 */
public final class Background {
	private static boolean loaded;

	public static void paint(Graphics g) {
		loaded = true;
		// Anchored by their bottom at screenHeight - 62, the hills stand on top of the 62-px
		// ground strip.
		g.drawImage(Backdrop.hillImage, GameCanvas.screenWidth / 4, GameCanvas.screenHeight - 62, Graphics.HCENTER | Graphics.BOTTOM);
		g.drawImage(Backdrop.hillImage, GameCanvas.screenWidth * 3 / 4, GameCanvas.screenHeight - 62, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public static void release() {
		loaded = false;
	}
}
