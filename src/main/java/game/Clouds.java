/*
 * Moves and paints two rows of clouds. The far row moves one pixel every third frame and the near
 * row moves one pixel on each call to updateFront. Both rows wrap to the right edge once fully off
 * the left.
 */
package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The clouds drifting over the scenery: three far ones (update) and two near ones in front
 * (updateFront, paintFront).
 */
public final class Clouds {
    public static Image[] images = {Assets.loadImage("/map/cloud0.png"), Assets.loadImage("/map/cloud1.png")};
    private static int[] x = {10, 90, 170};
    private static int[] frontX = {40, 140};

    public static void update() {
        // Moving the far row on one frame in three gives it a slower drift than the near row.
        if (MainCanvas.frameCount % 3 == 0) {
            move(x);
        }
    }

    public static void updateFront() {
        move(frontX);
    }

    private static void move(int[] xs) {
        for (int i = 0; i < xs.length; i++) {
            // The wrap test uses the first image's width for both rows. For example, with a
            // 40-pixel cloud, x goes from -40 to -41 and then jumps to screenWidth.
            if (--xs[i] < -images[0].getWidth()) {
                xs[i] = MainCanvas.screenWidth;
            }
        }
    }

    public static void paintFront(Graphics g) {
        // Far clouds sit at y 20, 35 and 50. The near clouds below are drawn after them, at y 50
        // and 75, so they appear in front.
        for (int i = 0; i < x.length; i++) {
            g.drawImage(images[0], x[i], 20 + i * 15, Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i < frontX.length; i++) {
            g.drawImage(images[1], frontX[i], 50 + i * 25, Graphics.TOP | Graphics.LEFT);
        }
    }
}
