/*
 * Fills the whole screen with one sky-blue colour, the backdrop that screens paint first.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * The sky behind the screens.
 */
public final class ImageBank {
    public static void drawBackdrop(Graphics g) {
        g.setColor(0x9AD6F0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
