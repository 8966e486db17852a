package lib;

import javax.microedition.lcdui.Graphics;

/**
 * The base of every game canvas: hands the lcdui paint and key events on to the subclass's
 * PAINT, leyPressed and leyReleased.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {

	protected final void paint(Graphics g) {
		PAINT(g);
	}

	protected final void keyPressed(int keyCode) {
		leyPressed(keyCode);
	}

	protected final void keyReleased(int keyCode) {
		leyReleased(keyCode);
	}

	public abstract void PAINT(Graphics g);

	public abstract void leyPressed(int keyCode);

	public abstract void leyReleased(int keyCode);
}
