/*
 * Two white clouds drift right to left across the sky, drawn from a cloud image built once at
 * class load. update counts frames and animate moves the shared offset one pixel on even counts,
 * so the clouds move only when both are called.
 */
package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Clouds drifting over the sky: images[0] a cloud, images[1] a hill.
 */
public final class CloudLayer {

	public static Image[] images;
	private static int offset;
	private static int frame;

	static {
		// The cloud is painted over a rectangle of the same blue that Background uses for the sky,
		// so its corners blend in.
		images = new Image[2];
		images[0] = Image.createImage(40, 16);
		Graphics g = images[0].getGraphics();
		g.setColor(0x64CFFD);
		g.fillRect(0, 0, 40, 16);
		g.setColor(0xFFFFFF);
		g.fillArc(0, 4, 24, 12, 0, 360);
		g.fillArc(14, 0, 24, 16, 0, 360);
		images[1] = NumberFormat.blankImage(60, 30);
	}

	public static void update() {
		frame++;
	}

	/** Moves the clouds one pixel every other frame. */
	public static void animate() {
		if (frame % 2 == 0) {
			offset++;
			// The offset wraps after the screen width plus the 40-pixel cloud width, so the cloud
			// slides fully off the left edge before it restarts at the right.
			if (offset > MainCanvas.screenWidth + 40) {
				offset = 0;
			}
		}
	}

	public static void paint(Graphics g) {
		g.drawImage(images[0], MainCanvas.screenWidth - offset, 20, 0);
		// The second cloud runs half a screen ahead in the same cycle, shifted 40 px left; e.g.
		// width 240 and offset 0 give (120+240)%280-40 = 40.
		g.drawImage(images[0], (MainCanvas.screenWidth / 2 + MainCanvas.screenWidth - offset) % (MainCanvas.screenWidth + 40) - 40, 45, 0);
	}
}
