package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * The item panel's "Menu": offers its two commands in the scroll menu.
 */
public final class ItemMenu2 implements Callback {
	final SoundBank panel;
	private final MenuItem first;
	private final MenuItem second;

	ItemMenu2(SoundBank panel, MenuItem first, MenuItem second) {
		this.panel = panel;
		this.first = first;
		this.second = second;
	}

	/**
	 * Builds a fresh two-entry list on every run, with the selection starting at the first entry.
	 */
	public final void run() {
		Vector items = new Vector();
		items.addElement(first);
		items.addElement(second);
		GameCanvas.scrollMenu.setItems(items, 0);
	}
}
