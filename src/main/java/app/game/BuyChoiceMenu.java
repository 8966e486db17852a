/*
 * Callback that fills the canvas scroll menu with its two stored entries, first before second.
 */
package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Offers both buy commands in the scroll menu.
 */
public final class BuyChoiceMenu implements Callback {
	private final MenuItem first;
	private final MenuItem second;

	BuyChoiceMenu(MenuItem first, MenuItem second) {
		this.first = first;
		this.second = second;
	}

	public final void run() {
		Vector items = new Vector();
		items.addElement(first);
		items.addElement(second);
		GameCanvas.scrollMenu.setItems(items, 0);
	}
}
