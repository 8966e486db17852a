package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The sky and ground behind the screens, and the images of the login scene.
 */
public final class Background {

	/**
	 * Empty placeholders of fixed sizes, so drawing code always has an image to use.
	 */
	public static Image pinImage = NumberFormat.blankImage(20, 20);
	public static Image sparkImage = NumberFormat.blankImage(8, 8);
	public static Image tileImage = NumberFormat.blankImage(16, 21);
	public static Image topImage = NumberFormat.blankImage(20, 20);
	public static Image treeImage = NumberFormat.blankImage(40, 60);

	public static void paint(Graphics g) {
		g.setColor(0x64CFFD);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		g.setColor(0x5CB338);
		// The ground is the bottom 40 pixels, painted over the sky.
		g.fillRect(0, MainCanvas.screenHeight - 40, MainCanvas.screenWidth, 40);
	}

	/** The line of the ground's edge, drawn over the scene. */
	public static void paintOverlay(Graphics g) {
		g.setColor(0x3E8E25);
		// A 2 px line just above the ground; on a 320 px screen it covers rows 278 and 279.
		g.fillRect(0, MainCanvas.screenHeight - 42, MainCanvas.screenWidth, 2);
	}
}
