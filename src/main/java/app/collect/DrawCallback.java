package app.collect;

import javax.microedition.lcdui.Graphics;

/**
 * Draws something centred on cx, cy in a square of the given size.
 */
public interface DrawCallback {
	/**
	 * size is the side of the square, so the drawing spans about size/2 around cx, cy.
	 */
	public void draw(Graphics g, int cx, int cy, int size);
}
