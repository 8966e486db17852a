/*
 * Draws one 20 px skill square for a card in the collection list. The fill and border depend on
 * owned, and then either the icon looked up from the item id is drawn 2 px inset or, when the
 * lookup gave nothing, a cross.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

public final class CardSlot {
    private boolean owned;
    private Skill icon;

    public CardSlot(short itemId, boolean owned, byte count) {
        this.owned = owned;
        // The lookup happens once, at construction; a null result makes draw show the cross.
        this.icon = Maps.getItem((byte)0, (byte)1, itemId);
    }

    public void draw(Graphics g, int x, int y) {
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
            // Cross marks a missing icon
            g.setColor(6710886);
            g.drawLine(x + 4, y + 4, x + 20 - 5, y + 20 - 5);
            g.drawLine(x + 20 - 5, y + 4, x + 4, y + 20 - 5);
        }

    }
}
