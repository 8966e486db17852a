package game;

import javax.microedition.lcdui.Graphics;

/**
 * The head of the item detail: the item's icon and its title in the font of its enhancement.
 */
public final class InfoPanel {
    private ShopItem item;
    private Fonts font = Fonts.regular;
    private String subtitle = "";

    public final void setItem(ShopItem item, Fonts font) {
        this.item = item;
        this.font = font;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * At least 20 wide, and wider when the title needs it.
     */
    public final int getWidth() {
        return Math.max(20, font.stringWidth(subtitle));
    }

    public final int getHeight() {
        // 20 pixels for the icon plus one line of title.
        return 20 + font.getHeight();
    }

    public final void draw(Graphics g, int x, int y) {
        // The icon is drawn 8 left of centre and the title 18 below the top. item must be set
        // before draw is called.
        item.draw(g, x + getWidth() / 2 - 8, y);
        font.drawString(g, subtitle, x + getWidth() / 2, y + 18, 2);
    }
}
