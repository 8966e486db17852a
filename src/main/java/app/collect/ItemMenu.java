package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Menu of the item shop when an item sells for both currencies: a popup with the two buys.
 */
public final class ItemMenu implements Action4 {
	final Tracker tracker;
	private final Button use;
	private final Button sell;

	ItemMenu(Tracker tracker, Button use, Button sell) {
		this.tracker = tracker;
		this.use = use;
		this.sell = sell;
	}

	public final void execute() {
		Vector items = new Vector();
		items.addElement(use);
		items.addElement(sell);
		GameCanvas.scroller.show(items, 0);
	}
}
