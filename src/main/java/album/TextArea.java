/*
 * Holds an item's description wrapped to a width. It rewraps only for a new item or a changed
 * width, and paints only the lines that overlap the visible box.
 */
package album;

import javax.microedition.lcdui.Graphics;

/**
 * An item's description wrapped to a width, drawn scrolled inside a box.
 */
public final class TextArea {

	private String text = "";
	private String[] lines = new String[0];
	private int width = 150;

	public final void setItem(Equipment item) {
		text = item.description == null ? "" : item.description;
		lines = Font.normal.splitLines(text, width);
	}

	public final void setWidth(int width) {
		if (this.width != width) {
			this.width = width;
			lines = Font.normal.splitLines(text, width);
		}
	}

	public final int getTextHeight() {
		return lines.length * (Font.normal.getHeight() + 2);
	}

	public final void paint(Graphics g, int x, int y, int scroll, int height) {
		int lineHeight = Font.normal.getHeight() + 2;
		for (int i = 0; i < lines.length; i++) {
			int lineY = y - scroll + i * lineHeight;
			if (lineY + lineHeight >= y && lineY <= y + height) {
				Font.normal.drawString(g, lines[i], x, lineY, 0);
			}
		}
	}
}
