package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * The sockets of an item in a row of 18 px squares: filled ones (the item's slots), then empty
 * ones up to the maximum. While waiting, the callback draws sparkles on the next square.
 */
public final class SlotGrid {
	private DrawCallback callback;
	private int[] slots = new int[0];
	private int max;
	private int filled;
	private boolean animating;

	public final void setCallback(DrawCallback callback) {
		this.callback = callback;
	}

	public final void setSlots(Icon item, int max) {
		// With no item or no slots, the row is all empty grey squares.
		this.slots = item != null && item.slots != null ? item.slots : new int[0];
		this.max = max;
		this.filled = slots.length;
		this.animating = false;
	}

	/**
	 * Starts the sparkles on the square after the filled ones.
	 */
	public final void setFilled(int filled) {
		this.filled = filled;
		this.animating = true;
	}

	public final void reset() {
		this.animating = false;
	}

	public final void update() {
	}

	public final int getWidth() {
		return 22;
	}

	public final int getPanelWidth() {
		int w = max * 22 + 40;
		// At least 170 px wide; for example, 6 sockets give 6*22+40 = 172.
		return w < 170 ? 170 : w;
	}

	/**
	 * The row is centred on cx.
	 */
	public final void paint(Graphics g, int cx, int y) {
		// Centred on cx: with 5 sockets and cx 120, the row starts at 120 - 55 = 65.
		int x = cx - max * 22 / 2;
		for (int i = 0; i < max; i++) {
			int sx = x + i * 22;
			g.setColor(i < slots.length ? 0x24496D : 0xA0A0A0);
			g.fillRect(sx, y, 18, 18);
			// A slot value of -1 gets the filled colour but no inner marker.
			if (i < slots.length && slots[i] != -1) {
				g.setColor(0xFFDD49);
				g.fillRect(sx + 4, y + 4, 10, 10);
			}
			// The sparkles are centred on the square, at offset 9 of its 18 px.
			if (animating && i == filled && callback != null) {
				callback.draw(g, sx + 9, y + 9, 18);
			}
		}
	}
}
