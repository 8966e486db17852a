/*
 * Draws one skill's icon centred above its name, sized by the wider of the two.
 */
package app.game2;

import javax.microedition.lcdui.Graphics;

/**
 * An item's icon with its name under it.
 */
public final class BoardPanel {
    private Skill skill;
    private Font font = Font.small;

    public final void setSkill(Skill skill, Font font) {
        this.skill = skill;
        this.font = font;
    }

    public final void paint(Graphics g, int x, int y) {
        if (skill == null) {
            return;
        }
        // The icon is placed as 16 wide, and the name 18 pixels below its top.
        skill.draw(g, x + getWidth() / 2 - 8, y);
        font.drawString(g, skill.name, x + getWidth() / 2, y + 18, 2);
    }

    public final int getWidth() {
        // Returns 0 with no skill, otherwise at least 16.
        return skill == null ? 0 : Math.max(16, font.stringWidth(skill.name));
    }

    public final int getHeight() {
        return 20 + font.getHeight();
    }
}
