/*
 * Holds an item, a font and a title for an item dialog header, painting the item at the left and
 * the title 22 px right of it; setItem must come before paint, since paint draws through the item.
 */
package album;

import javax.microedition.lcdui.Graphics;

/**
 * Header of an item dialog: the icon and the title in the given font.
 */
public final class StatsPanel {

	private Equipment item;
	private Font font = Font.normal;
	private String title = "";

	public final void setItem(Equipment item, Font font) {
		this.item = item;
		this.font = font;
		title = item.name;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Title width plus 24: the 22 px title offset and 2 px to spare.
	 */
	public final int getWidth() {
		return font.stringWidth(title) + 24;
	}

	public final int getHeight() {
		return 40;
	}

	public final void paint(Graphics g, int x, int y) {
		item.draw(g, x, y + 2);
		font.drawString(g, title, x + 22, y + 2, 0);
	}

	public final void draw(Graphics g, int x, int y) {
		paint(g, x, y);
	}
}
