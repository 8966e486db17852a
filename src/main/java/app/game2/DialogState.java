/*
 * Wraps its text once, in show, and paints it in a box centred on the screen, with the soft keys
 * drawn last.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * The message dialog: wrapped text and up to three buttons.
 */
public final class DialogState extends Dialog {
    private String[] lines = new String[0];

    public final void show(String text, MenuItem left, MenuItem center, MenuItem right) {
        this.lines = Font.small.wrapText(text, GameCanvas.screenWidth - 30);
        this.leftButton = left;
        this.centerButton = center;
        this.rightButton = right;
    }

    public final void paint(Graphics g) {
        // Clears the translation and clip left by the screen underneath, so the box uses screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Ten pixels of padding top and bottom: 3 lines at line height 16 give h = 68, so the box
        // starts 34 pixels above the middle.
        int h = lines.length * BaseScreen.lineHeight + 20;
        int y = GameCanvas.halfHeight - h / 2;
        BaseScreen.drawBox(10, y, GameCanvas.screenWidth - 20, h, g);
        for (int i = 0; i < lines.length; i++) {
            Font.small.drawString(g, lines[i], GameCanvas.halfWidth, y + 10 + i * BaseScreen.lineHeight, 2);
        }
        super.paint(g);
    }
}
