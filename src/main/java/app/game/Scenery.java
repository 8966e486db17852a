/*
 * Moves three clouds left one pixel every third frame, wrapping each back to the right edge once
 * it passes x -60, and paints them before the background.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Clouds drifting over the login screen.
 */
public final class Scenery {
	public static Image[] cloudImages = new Image[] {Assets.shape(50, 20, 0xFFFFFF, false), Assets.shape(36, 14, 0xF0F0F0, false)};
	private static int[] cloudX = new int[] {10, 120, 60};
	private static int[] cloudY = new int[] {15, 35, 60};

	public static void update() {
		if (GameCanvas.frameCounter % 3 == 0) {
			for (int i = 0; i < cloudX.length; i++) {
				if (--cloudX[i] < -60) {
					cloudX[i] = GameCanvas.screenWidth;
				}
			}
		}
	}

	public static void updateLayers() {
		// The only effect is setting the viewport height to the screen height.
		Viewport.height = GameCanvas.screenHeight;
	}

	public static void paint(Graphics g) {
		for (int i = 0; i < cloudX.length; i++) {
			// Three clouds share two images by index mod 2, so cloud 2 reuses the first image.
			g.drawImage(cloudImages[i % 2], cloudX[i], cloudY[i], 0);
		}
		Background.paint(g);
	}
}
