package album;

import javax.microedition.lcdui.Graphics;

/**
 * An overlay the canvas updates and paints every frame, above all screens and menus.
 */
public interface Updatable {
	/**
	 * Called every frame; paint draws above all screens and menus.
	 */
	void update();

	void paint(Graphics g);
}
