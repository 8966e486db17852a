package album;

import javax.microedition.lcdui.Graphics;

/**
 * Draws into one grid cell centred at (cx, cy).
 */
public interface Painter {
	/**
	 * cellSize is the cell's side in px; SlotGrid passes 18.
	 */
	void draw(Graphics g, int cx, int cy, int cellSize);
}
