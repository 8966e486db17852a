/*
 * A boolean menu option drawn as its label above a 12-pixel tick box that is filled while checked;
 * key steps and taps both flip the value and always report a change.
 */
package album;

import javax.microedition.lcdui.Graphics;

/**
 * An option with a tick box; left, right or a tap turns it over.
 */
public abstract class CheckItem extends MenuItem {

	protected boolean checked;

	public CheckItem(String label, boolean checked) {
		super(label);
		this.checked = checked;
	}

	public final void paint(Graphics g, int x, int y) {
		Font.textFont.drawString(g, label + ":", x, y, 0);
		g.setColor(0x24496D);
		g.drawRect(x, y + 16, 12, 12);
		if (checked) {
			g.fillRect(x + 3, y + 19, 7, 7);
		}
	}

	/**
	 * Any delta, including zero or a negative one, flips the value, so this always returns true.
	 */
	public final boolean adjust(int delta) {
		checked = !checked;
		return true;
	}

	public final boolean hitTest(int px, int py, int x, int y) {
		if (super.hitTest(px, py, x, y)) {
			adjust(1);
			activate();
			return true;
		}
		return false;
	}
}
