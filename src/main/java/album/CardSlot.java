/*
 * Draws one 20 px item slot for the album list. The fill and border are chosen by ownership, then
 * the item icon looked up once at construction is drawn, or a gray cross when that lookup returned
 * null. CardListScreen creates one slot per item on each paint.
 */
package album;

import javax.microedition.lcdui.Graphics;

public final class CardSlot
{
    private boolean owned;
    private Equipment icon;

    public CardSlot(final short itemId, final boolean owned, final byte count) {
        this.owned = owned;
        this.icon = IconRegistry.getEquipment((byte)0, (byte)1, itemId);
    }

    public final void paint(final Graphics graphics, final int x, final int y) {
        if (this.owned) {
            graphics.setColor(9498256);
            graphics.fillRoundRect(x, y, 20, 20, 3, 3);
            graphics.setColor(3329330);
            graphics.drawRoundRect(x, y, 19, 19, 3, 3);
        }
        else {
            graphics.setColor(16751001);
            graphics.fillRoundRect(x, y, 20, 20, 3, 3);
            graphics.setColor(13369344);
            graphics.drawRoundRect(x, y, 19, 19, 3, 3);
        }
        if (this.icon != null) {
            this.icon.draw(graphics, x + 2, y + 2);
        }
        else {
            // The cross runs corner to corner from 4 to 15 px inside the slot.
            graphics.setColor(6710886);
            graphics.drawLine(x + 4, y + 4, x + 15, y + 15);
            graphics.drawLine(x + 15, y + 4, x + 4, y + 15);
        }
    }
}
