package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the current screen (GameCanvas.currentDialog); while one is open it takes the input
 * instead of the screen.
 */
public class Dialog {

	public void update() {
	}

	public void paint(Graphics g) {
	}

	/**
	 * Empty defaults: a subclass overrides only what it uses.
	 */
	public void onKeyPressed(int keyCode) {
	}
}
