/*
 * A menu option holding one boolean, painted as its label over an on/off word and flipped by
 * adjust or a tap.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * On/off option: left or right (or a tap) flips it.
 */
public abstract class ToggleOption extends MenuItem2 {
	protected boolean checked;

	public ToggleOption(String label, boolean checked) {
		super(label);
		this.checked = checked;
	}

	public void paint(Graphics g, int xMin, int yMin) {
		FontRenderer.textFont.drawString(g, label + ":", xMin, yMin, 0);
		FontRenderer.textFont.drawString(g, checked ? "B\u1eadt" : "T\u1eaft", xMin, yMin + 16, 0);
	}

	/**
	 * The offset is ignored: any direction flips the value once.
	 */
	public final boolean adjust(int offset) {
		checked = !checked;
		return true;
	}

	public final boolean contains(int scrX, int scrY, int xMin, int yMin) {
		if (super.contains(scrX, scrY, xMin, yMin)) {
			adjust(1);
			// A tap runs apply() right after flipping; adjust itself does not call it.
			apply();
			return true;
		}
		return false;
	}
}
