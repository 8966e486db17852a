package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Effect drawn over everything (the canvas's overlays); updated and painted every frame.
 */
public class Overlay {
	/**
	 * Both hooks do nothing by default; subclasses override what they need.
	 */
	public void update() {
	}

	public void paint(Graphics g) {
	}
}
