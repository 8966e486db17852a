package app.collect;

import java.util.Vector;

/**
 * The button box of the canvas: a list of Buttons that slides up from animY to y.
 */
public final class MenuState {
	public boolean visible;
	public int y;
	public int animY;
	public int height;
	/**
	 * An index into buttons; keep it below buttons.size().
	 */
	public int selectedIndex;
	public Vector buttons = new Vector();
}
