package game;

import game.selnoVo2.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The effects of an item in the item detail, one row each; the row of the newest effect blinks.
 */
public final class SidePanel {
    private String[] effects = new String[0];
    private int frame;

    public final void setItem(ShopItem item, int count) {
        // Copies the first count effects only; count must not exceed item.effects.length, and 0
        // leaves no rows.
        effects = new String[count];
        for (int i = 0; i < count; i++) {
            effects[i] = item.effects[i];
        }
    }

    public final int getWidth() {
        return Math.min(MainCanvas.screenWidth - 10, 200);
    }

    public final int getHeight() {
        return effects.length * DialogBox.lineHeight;
    }

    public final void update() {
        frame++;
    }

    /** The rows, centred on x. */
    public final void draw(Graphics g, int x, int y) {
        for (int i = 0; i < effects.length; i++) {
            // The last row takes the highlight font for five of every ten frames.
            Fonts font = i == effects.length - 1 && frame % 10 < 5 ? Fonts.highlight : Fonts.regular;
            font.drawString(g, effects[i], x, y + i * DialogBox.lineHeight, 2);
        }
    }
}
