package album;

import javax.microedition.lcdui.Graphics;

/**
 * Small 20x20 tile for one card: green when owned and red when not, showing the card's icon or a
 * cross when no icon is found.
 */
public final class CardSlot
{
    private boolean owned;
    private Equipment icon;

    /**
     * The count argument is accepted but not stored.
     */
    public CardSlot(final short n, final boolean owned, final byte b) {
        this.owned = owned;
        this.icon = IconRegistry.getEquipment((byte)0, (byte)1, n);
    }

    public final void paint(final Graphics graphics, final int n, final int n2) {
        if (this.owned) {
            graphics.setColor(9498256);
            graphics.fillRoundRect(n, n2, 20, 20, 3, 3);
            graphics.setColor(3329330);
            graphics.drawRoundRect(n, n2, 19, 19, 3, 3);
        }
        else {
            graphics.setColor(16751001);
            graphics.fillRoundRect(n, n2, 20, 20, 3, 3);
            graphics.setColor(13369344);
            graphics.drawRoundRect(n, n2, 19, 19, 3, 3);
        }
        if (this.icon != null) {
            this.icon.draw(graphics, n + 2, n2 + 2);
        }
        else {
            graphics.setColor(6710886);
            graphics.drawLine(n + 4, n2 + 4, n + 15, n2 + 15);
            graphics.drawLine(n + 15, n2 + 4, n + 4, n2 + 15);
        }
    }
}
