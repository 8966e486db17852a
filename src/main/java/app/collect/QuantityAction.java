package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Menu of the item shop: a popup with the buys the selected item is sold for.
 */
public final class QuantityAction implements Action4 {
	private final Tracker tracker;
	private final Button sell;
	private final Button use;

	QuantityAction(Tracker tracker, Button menu, Button sell, Button use) {
		this.tracker = tracker;
		this.sell = sell;
		this.use = use;
	}

	public final void execute() {
		Icon item = tracker.getCurrentItem();
		Vector items = new Vector();
		if (item.level != -1) {
			items.addElement(use);
		}
		if (item.bonus != -1) {
			items.addElement(sell);
		}
		GameCanvas.scroller.show(items, 0);
	}
}
