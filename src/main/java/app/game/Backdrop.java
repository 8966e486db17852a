/*
 * Holds the sky and ground painters, plus flat-colour intro images that Assets.shape builds once,
 * when the class is first used.
 */
package app.game;

import game.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sky and ground behind the screens, and the pictures of the login intro.
 */
public final class Backdrop {
	public static Image hillImage;
	public static Image basketImage;
	public static Image sparkImage;
	public static Image stripeImage;
	public static Image slingImage;
	public static Image ballImage;

	public final void draw(Graphics g) {
		paintSky(g);
	}

	public static void paintSky(Graphics g) {
		g.setColor(0x64CFFD);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	public static void paintGround(Graphics g) {
		// Tiles repeat while x is at most the screen width, so the row always reaches the right
		// edge; at 240 px the last tile starts at 240, just past it.
		for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
			// Each ground tile is 62 px tall, so the ground fills the bottom 62 px of the screen.
			g.drawImage(Assets.groundTile, x, GameCanvas.screenHeight - 62, 0);
		}
	}

	static {
		hillImage = Assets.shape(100, 40, 0x74A81F, false);
		basketImage = Assets.shape(24, 20, 0x8A5A2B, true);
		sparkImage = Assets.shape(8, 8, 0xFFF27A, false);
		stripeImage = Assets.shape(8, 21, 0xD8C090, true);
		slingImage = Assets.shape(30, 50, 0xE04040, false);
		ballImage = Assets.shape(15, 15, 0x303030, false);
	}
}
