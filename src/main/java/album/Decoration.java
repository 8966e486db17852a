package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Clouds drifting behind the option and list screens; reset puts them back.
 */
public final class Decoration {

	private static int offset;

	public static void paint(Graphics g) {
		// Moves one pixel each paint and wraps after screenWidth + 40, so the 40 px cloud fully
		// leaves the left edge.
		offset = (offset + 1) % (MainCanvas.screenWidth + 40);
		g.drawImage(CloudLayer.images[0], MainCanvas.screenWidth - offset, 30, 0);
	}

	public static void reset() {
		offset = 0;
	}
}
