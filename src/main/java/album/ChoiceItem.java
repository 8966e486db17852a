package album;

import javax.microedition.lcdui.Graphics;

/**
 * An option with named choices; left and right step through them without wrapping, a tap on
 * the left part steps back and elsewhere forward.
 */
public abstract class ChoiceItem extends MenuItem {

	protected int selectedIndex;
	private final String[] names;

	public ChoiceItem(String label, int selectedIndex, String[] names) {
		super(label);
		this.selectedIndex = selectedIndex;
		this.names = names;
	}

	public final void paint(Graphics g, int x, int y) {
		Font.textFont.drawString(g, label + ":", x, y, 0);
		Font.textFont.drawString(g, "< " + names[selectedIndex] + " >", x + 10, y + 16, 0);
	}

	/**
	 * Clamps at both ends and does not wrap. At an end it returns false, so no activate fires;
	 * e.g. index 0 with delta -1 stays at 0.
	 */
	public final boolean adjust(int delta) {
		int old = selectedIndex;
		selectedIndex += delta;
		if (selectedIndex < 0) {
			selectedIndex = 0;
		}
		if (selectedIndex > names.length - 1) {
			selectedIndex = names.length - 1;
		}
		return selectedIndex != old;
	}

	public final boolean hitTest(int px, int py, int x, int y) {
		if (super.hitTest(px, py, x, y)) {
			// A tap within 50 px of the item's left edge steps back; any other tap steps forward.
			if (adjust(px < x + 50 ? -1 : 1)) {
				activate();
			}
			return true;
		}
		return false;
	}
}
