/*
 * Draws one 20x20 item-slot cell: green fill and frame when owned, red when not, with the item
 * icon inset 2 px or a gray cross when no icon is found. The icon is looked up once in the
 * constructor, and the colors match the slot cells on the detail screen.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class CardSlot {
    private boolean owned;
    private ShopItem icon;

    public CardSlot(short itemId, boolean owned, byte stars) {
        this.owned = owned;
        this.icon = ImageStore.getIcon((byte) 0, (byte) 1, itemId);
    }

    public final void draw(Graphics g, int x, int y) {
        if (this.owned) {
            g.setColor(9498256);
            g.fillRoundRect(x, y, 20, 20, 3, 3);
            g.setColor(3329330);
            g.drawRoundRect(x, y, 19, 19, 3, 3);
        } else {
            g.setColor(16751001);
            g.fillRoundRect(x, y, 20, 20, 3, 3);
            g.setColor(13369344);
            g.drawRoundRect(x, y, 19, 19, 3, 3);
        }

        if (this.icon != null) {
            this.icon.draw(g, x + 2, y + 2);
        } else {
            g.setColor(6710886);
            g.drawLine(x + 4, y + 4, x + 15, y + 15);
            g.drawLine(x + 15, y + 4, x + 4, y + 15);
        }

    }
}
