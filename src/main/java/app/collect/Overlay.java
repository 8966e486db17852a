package app.collect;

import app.collect.selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Something drawn above every screen. Each overlay joins the canvas's updatables when it is made;
 * the loop updates and paints them each frame.
 */
public class Overlay {
	public Overlay() {
		// Every Overlay made joins the list for good, so make each only once.
		GameCanvas.updatables.addElement(this);
	}

	public void update() {
	}

	public void paint(Graphics g) {
	}
}
