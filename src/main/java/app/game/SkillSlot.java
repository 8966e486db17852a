/*
 * Draws one 20-px skill square in a list row, colored by whether the skill is owned, with the
 * skill's icon inset by 2 px, or a cross when no icon is found.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class SkillSlot {
    private boolean owned;
    private Skill icon;

    public SkillSlot(final short skillId, final boolean owned, final byte skillLevel) {
        this.owned = owned;
        // The icon is looked up once, at construction, with the fixed arguments 0 and 1 plus the
        // skill id.
        this.icon = MapData.getIcon((byte) 0, (byte) 1, skillId);
    }

    public final void paint(final Graphics g, final int x, final int y) {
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
            this.icon.paintIcon(g, x + 2, y + 2);
        } else {
            g.setColor(6710886);
            g.drawLine(x + 4, y + 4, x + 15, y + 15);
            g.drawLine(x + 15, y + 4, x + 4, y + 15);
        }
    }
}
