package unnamed;

import java.util.Vector;

/**
 * The centred list menu of buttons; the canvas slides it in, moves the selection and runs the chosen row.
 */
public final class ListMenu {

	public boolean visible;
	public int y;
	public int currentY;
	public int height;
	/**
	 * Rows in display order; selectedIndex indexes into this vector.
	 */
	public Vector items = new Vector();
	public int selectedIndex;
}
