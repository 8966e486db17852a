package game;

import javax.microedition.lcdui.Graphics;

/**
 * The scrolling text of the item detail: the item's description wrapped to the width given.
 */
public final class ScrollBar {
    /**
     * Static: the height of the text last wrapped by any instance.
     */
    private static int height;
    private String text = "";
    private String[] lines = new String[0];
    private int width = 150;

    /** The item's text, wrapped at once, so its height is known before the first paint. */
    public final void setItem(ShopItem item) {
        text = item.getInfo();
        // Rewraps at the current width, since the text has changed.
        setWidth(width);
    }

    public final void setWidth(int width) {
        this.width = width;
        lines = Fonts.regular.wrap(text, width);
        // E.g. 5 lines of 14 pixels give 70.
        height = lines.length * DialogBox.lineHeight;
    }

    /** The height of the wrapped text. */
    public static int contentHeight() {
        return height;
    }

    /** The lines from x, y, scrolled up by offset, within visibleHeight. */
    public final void draw(Graphics g, int x, int y, int offset, int visibleHeight) {
        for (int i = 0; i < lines.length; i++) {
            int lineY = y - offset + i * DialogBox.lineHeight;
            // Only lines at least partly inside the window are drawn.
            if (lineY > y - DialogBox.lineHeight && lineY < y + visibleHeight) {
                Fonts.regular.drawString(g, lines[i], x, lineY, 0);
            }
        }
    }
}
