package album;

import game.selnoVo3.MainCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A row of slot cells for an item: punched slots filled, the rest empty. While a cell is being
 * punched (setOpened) the painter draws over it.
 */
public final class SlotGrid {

	private static final int CELL = 18;
	private static final int GAP = 4;
	private Equipment item;
	private int count;
	private Painter painter;
	/**
	 * -1 means no cell is being punched.
	 */
	private int opened = -1;
	private int frame;

	public final void setItem(Equipment item, int count) {
		this.item = item;
		this.count = count;
	}

	public final void setPainter(Painter painter) {
		this.painter = painter;
	}

	public final void setOpened(int index) {
		opened = index;
	}

	public final void reset() {
		opened = -1;
	}

	public final void tick() {
		frame++;
	}

	public final void update() {
		tick();
	}

	/** Wide enough for the cells, at least 170 px, at most the screen less 10. */
	public final int getWidth() {
		// Eight cells give 8 * 22 + 20 = 196 px; three cells give 170.
		return Math.min(MainCanvas.screenWidth - 10, Math.max(170, count * (CELL + GAP) + 20));
	}

	public final int getHeight() {
		return CELL + 4;
	}

	/** Cells centred on cx, from y. */
	public final void paint(Graphics g, int cx, int y) {
		// Only the first slots.length cells are filled; cells past count are not drawn.
		int punched = item != null && item.slots != null ? item.slots.length : 0;
		// Count cells and count - 1 gaps: three cells span 62 px, starting at cx - 31.
		int x = cx - (count * (CELL + GAP) - GAP) / 2;
		for (int i = 0; i < count; i++) {
			int cellX = x + i * (CELL + GAP);
			if (i < punched) {
				g.setColor(item.slots[i] == -1 ? 0xFFDB49 : 0x55A4F2);
				g.fillRect(cellX, y, CELL, CELL);
			}
			g.setColor(0x24496D);
			// CELL - 1 because drawRect covers width + 1 pixels.
			g.drawRect(cellX, y, CELL - 1, CELL - 1);
			// Drawn after fill and border, so the painter is on top.
			if (i == opened && painter != null) {
				painter.draw(g, cellX + CELL / 2, y + CELL / 2, CELL);
			}
		}
	}

	public final void draw(Graphics g, int cx, int y) {
		paint(g, cx, y);
	}
}
