/*
 * Shows a labelled on or off value and flips it on each adjust. The delta is ignored, so left and
 * right both toggle. A tap inside the item toggles it first and then runs the item's activation.
 */
package album;

import javax.microedition.lcdui.Graphics;

/**
 * An on/off option; left, right or a tap switches it.
 */
public abstract class SwitchItem extends MenuItem {

	protected boolean enabled;

	public SwitchItem(String label, boolean enabled) {
		super(label);
		this.enabled = enabled;
	}

	public final void paint(Graphics g, int x, int y) {
		Font.textFont.drawString(g, label + ":", x, y, 0);
		Font.textFont.drawString(g, enabled ? "B\u1eadt" : "T\u1eaft", x + 10, y + 16, 0);
	}

	/**
	 * Any delta, even zero, flips the value and reports a change.
	 */
	public final boolean adjust(int delta) {
		enabled = !enabled;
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
