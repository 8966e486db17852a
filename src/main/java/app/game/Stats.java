/*
 * Lays out a row of slot cells, 18 pixels square with 4-pixel gaps, centred on cx. The cell count
 * is the larger of maxCells and the item's slot count. After setHoles marks a cell, the renderer
 * draws that cell, until reset clears the mark.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * A row of an item's slots: filled, empty (-1) or not yet made, up to a maximum. While a hole is
 * being made, its cell is drawn by the renderer.
 */
public final class Stats {
	private static final int CELL = 18;
	private static final int GAP = 4;
	private CellRenderer renderer;
	private int[] slots = new int[0];
	private int cells;
	private int drilling = -1;

	public final void setRenderer(CellRenderer renderer) {
		this.renderer = renderer;
	}

	public final void setSkill(Skill skill, int maxCells) {
		// A null skill or null slots becomes an empty array, so draw needs no null checks.
		slots = skill != null && skill.slots != null ? skill.slots : new int[0];
		cells = Math.max(maxCells, slots.length);
	}

	public final void setHoles(int index) {
		drilling = index;
	}

	public final void reset() {
		drilling = -1;
	}

	public final void update() {
	}

	public final int width() {
		// The width is never below 160: 5 cells give 5 × 22 + 40 = 150, which rises to 160, while
		// 7 cells give 194.
		return Math.max(160, cells * (CELL + GAP) + 40);
	}

	public final int height() {
		return cells == 0 ? 0 : CELL;
	}

	public final void draw(Graphics g, int cx, int y) {
		// The row is cells × 22 − 4 wide because there is no trailing gap. For example, 3 cells
		// centred on 80 start at 80 − 31 = 49.
		int x = cx - (cells * (CELL + GAP) - GAP) / 2;
		for (int i = 0; i < cells; i++, x += CELL + GAP) {
			if (i == drilling && renderer != null) {
				renderer.render(g, x + CELL / 2, y + CELL / 2, CELL);
				continue;
			}
			// Cells that have a slot are light, and the cells beyond the slot count are grey.
			g.setColor(i < slots.length ? 0xFFF1C4 : 0x999999);
			g.fillRect(x, y, CELL, CELL);
			g.setColor(0x6B3A10);
			g.drawRect(x, y, CELL - 1, CELL - 1);
			// Draws an icon only for a slot whose id is 0 or more and that has an icon.
			if (i < slots.length && slots[i] >= 0 && ItemIcons.hasIcon(slots[i])) {
				g.drawImage(ItemIcons.getIcon(slots[i]), x + CELL / 2, y + CELL / 2, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}
}
