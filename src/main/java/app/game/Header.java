/*
 * Draws an item's icon with a title 22 pixels to its right. width and height let callers lay it
 * out, and setTitle can replace the name that setSkill copies.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * An item's icon and name side by side.
 */
public final class Header {
	private Skill skill;
	private FontRenderer font = FontRenderer.normal;
	private String title = "";

	public final void setSkill(Skill skill, FontRenderer font) {
		this.skill = skill;
		this.font = font;
		this.title = skill.name;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final int width() {
		return 22 + font.stringWidth(title);
	}

	public final int height() {
		return 24;
	}

	public final void draw(Graphics g, int x, int y) {
		if (skill != null) {
			skill.paintIcon(g, x, y + 2);
		}
		font.drawString(g, title, x + 22, y + 4, 0);
	}
}
