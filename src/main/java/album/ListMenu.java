package album;

import java.util.Vector;

/**
 * The centred pop-up list of buttons; the canvas moves, draws and runs it while visible.
 */
public final class ListMenu {

	public boolean visible;
	public int y;
	public int currentY;
	public int height;
	public int selected;
	/**
	 * Starts as an empty Vector rather than null.
	 */
	public Vector items = new Vector();
}
