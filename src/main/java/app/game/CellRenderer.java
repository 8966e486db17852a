package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Draws something in one cell of a slot grid.
 */
public interface CellRenderer {
	void render(Graphics g, int cx, int cy, int size);
}
