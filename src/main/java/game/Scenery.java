package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The scenery behind the screens: the sky, the hills and the ground, and the pictures of the
 * login intro.
 */
public final class Scenery {
    /**
     * Loaded when the class is first used.
     */
    public static Image treeImage = Assets.loadImage("/map/tree.png");
    public static Image poleImage = Assets.loadImage("/map/pole.png");
    public static Image markerImage = Assets.loadImage("/map/marker.png");
    public static Image balloonImage = Assets.loadImage("/map/balloon.png");
    public static Image sparkleImage = Assets.loadImage("/map/sparkle.png");

    /** The sky and the hills. */
    public static void paintBackground(Graphics g) {
        g.setColor(0x64D0FD);
        g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
        g.setColor(0x74C200);
        // A half ellipse, centred and twice the screen wide, whose top is 90 pixels above the
        // bottom.
        g.fillArc(-MainCanvas.screenWidth / 2, MainCanvas.screenHeight - 90, MainCanvas.screenWidth * 2, 120, 0, 180);
    }

    /** The ground along the bottom edge. */
    public static void paintForeground(Graphics g) {
        // Steps of 32 with <=, so the right edge is covered even when the width isn't a multiple
        // of 32.
        for (int x = 0; x <= MainCanvas.screenWidth; x += 32) {
            g.drawImage(Assets.groundTile, x, MainCanvas.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
