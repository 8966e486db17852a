/*
 * Holds an optional text and paints it wrapped in a box centred vertically on the screen; paint
 * draws nothing while the text is null or empty.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

import game.selnoVo4.GameCanvas;

/**
 * A text in a box in the middle of the screen, over a dialog.
 */
public final class MessageBox {
    private String text;

    public final void setText(String text) {
        this.text = text;
    }

    public final void clear() {
        text = null;
    }

    public final boolean hasText() {
        return text != null && text.length() > 0;
    }

    public final void paint(Graphics g) {
        if (!hasText()) {
            return;
        }
        // Wrapping at screen width minus 50 inside a box 40 narrower than the screen leaves 5
        // pixels of margin on each side.
        String[] lines = Font.small.wrapText(text, GameCanvas.screenWidth - 50);
        // Adds 8 pixels of padding above and below the lines; for example, 3 lines at line height
        // 12 give 52.
        int h = lines.length * BaseScreen.lineHeight + 16;
        int y = GameCanvas.halfHeight - h / 2;
        BaseScreen.drawBox(20, y, GameCanvas.screenWidth - 40, h, g);
        for (int i = 0; i < lines.length; i++) {
            Font.small.drawString(g, lines[i], GameCanvas.halfWidth, y + 8 + i * BaseScreen.lineHeight, 2);
        }
    }
}
