package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Menu of the item shop when an item sells for both currencies: a popup with the two buys.
 */
public final class ItemMenu implements Action4 {
	final Tracker tracker;
	private final Button buyXu;
	private final Button buyLuong;

	ItemMenu(Tracker tracker, Button buyXu, Button buyLuong) {
		this.tracker = tracker;
		this.buyXu = buyXu;
		this.buyLuong = buyLuong;
	}

	public final void execute() {
		// A new list each press, buyXu first, and the popup opens on it.
		Vector items = new Vector();
		items.addElement(buyXu);
		items.addElement(buyLuong);
		GameCanvas.scroller.show(items, 0);
	}
}
