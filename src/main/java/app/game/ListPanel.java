/*
 * Holds an item's description and, after setWidth, its wrapped lines. getHeight gives the full
 * text height, and paint draws only the lines that touch the window.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * An item's description, wrapped to a width, drawn scrolled inside a window.
 */
public final class ListPanel {
	private String text = "";
	private String[] lines = new String[0];

	public final void setItem(Skill skill) {
		text = skill.description != null ? skill.description : "";
	}

	/**
	 * Must follow setItem, because wrapping uses the text as it stands at the time of the call.
	 */
	public final void setWidth(int width) {
		lines = FontRenderer.normal.splitLines(text, width);
	}

	public final int getHeight() {
		return lines.length * FontRenderer.normal.getLineHeight();
	}

	public final void paint(Graphics g, int x, int y, int scroll, int visibleHeight) {
		int lineHeight = FontRenderer.normal.getLineHeight();
		for (int i = 0; i < lines.length; i++) {
			int lineY = y + i * lineHeight - scroll;
			if (lineY + lineHeight >= y && lineY <= y + visibleHeight) {
				FontRenderer.normal.drawString(g, lines[i], x, lineY, 0);
			}
		}
	}
}
