/*
 * Moves three clouds left by 1 or 2 pixels a step. Once a cloud passes -50 it wraps to just beyond
 * the right edge. The clouds also bob as the frame counter advances.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Clouds drifting left across the sky.
 */
public final class Background {
	public static Image[] cloudImages = {Format.blank(50, 20), Format.blank(40, 16)};
	private static int[] cloudX = {10, 90, 160};
	private static int[] cloudY = {20, 45, 70};
	private static int frame;

	public static void scroll() {
		for (int i = 0; i < cloudX.length; i++) {
			cloudX[i] -= 1 + i % 2;
			if (cloudX[i] < -50) {
				cloudX[i] = GameCanvas.screenWidth + 10;
			}
		}
	}

	public static void animate() {
		frame++;
	}

	public static void paint(Graphics g) {
		g.setColor(0xFFFFFF);
		for (int i = 0; i < cloudX.length; i++) {
			// The vertical offset flips between 0 and 1 every 8 frames, and neighbouring clouds
			// alternate.
			g.fillArc(cloudX[i], cloudY[i] + (frame / 8 + i) % 2, 44, 16, 0, 360);
		}
	}
}
