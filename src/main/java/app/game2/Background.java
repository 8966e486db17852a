package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * Clouds drifting over the sky; reset puts them back at the start.
 */
public final class Background {
    private static int shift;

    public static void draw(Graphics g) {
        // Wraps at screenWidth + 60. With width 240, shift runs 0 to 299.
        shift = (shift + 1) % (GameCanvas.screenWidth + 60);
        g.setColor(0xFFFFFF);
        for (int i = 0; i < 3; i++) {
            // x runs from -40 to width + 19, so a 40-wide cloud slides in from past the left edge.
            // The clouds are 70 pixels apart.
            int x = (i * 70 + shift) % (GameCanvas.screenWidth + 60) - 40;
            g.fillRoundRect(x, 30 + i * 25, 40, 14, 14, 14);
        }
    }

    public static void reset() {
        shift = 0;
    }
}
