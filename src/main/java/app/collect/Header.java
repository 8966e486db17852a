/*
 * Measures and paints one icon-and-name row from the item and font that setItem stores.
 */
package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * An item's icon and name in one line.
 */
public final class Header {
	private Icon item;
	private Fonts font;

	public final void setItem(Icon item, Fonts font) {
		this.item = item;
		this.font = font;
	}

	public final int getWidth() {
		// A 20 px icon column plus the name's width, so a 50 px name gives 70; with no item it is
		// 0.
		return item == null ? 0 : 20 + font.getWidth(item.name);
	}

	public final int getHeight() {
		return 20;
	}

	public final void paint(Graphics g, int x, int y) {
		if (item == null) {
			return;
		}
		item.draw(g, x, y);
		font.drawString(g, item.name, x + 20, y + 2, 0);
	}
}
