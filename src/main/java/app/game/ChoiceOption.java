/*
 * Abstract menu option that holds an index into a fixed list of value names; paint shows the label
 * and, 16 px below it, the chosen name.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Option with one of several named values; left and right step through them.
 */
public abstract class ChoiceOption extends MenuItem2 {
	protected int selectedIndex;
	private final String[] names;

	public ChoiceOption(String label, int selectedIndex, String[] names) {
		super(label);
		this.selectedIndex = selectedIndex;
		this.names = names;
	}

	public final void paint(Graphics g, int xMin, int yMin) {
		FontRenderer.textFont.drawString(g, label + ":", xMin, yMin, 0);
		FontRenderer.textFont.drawString(g, names[selectedIndex], xMin, yMin + 16, 0);
	}

	public final boolean adjust(int offset) {
		// Adding names.length keeps the index non-negative when stepping back: index 0 of 3 names
		// with offset -1 gives (0 - 1 + 3) % 3 = 2.
		selectedIndex = (selectedIndex + offset + names.length) % names.length;
		return true;
	}

	public final boolean contains(int scrX, int scrY, int xMin, int yMin) {
		// A tap inside the option steps forward one value and then calls apply.
		if (super.contains(scrX, scrY, xMin, yMin)) {
			adjust(1);
			apply();
			return true;
		}
		return false;
	}
}
