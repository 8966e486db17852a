package app.collect;

import app.collect.selnoVo.GameCanvas;

import java.util.Vector;

/**
 * Menu of the item shop: a popup with the buys the selected item is sold for.
 */
public final class QuantityAction implements Action4 {
	private final Tracker tracker;
	private final Button buyLuong;
	private final Button buyXu;

	QuantityAction(Tracker tracker, Button menu, Button buyLuong, Button buyXu) {
		this.tracker = tracker;
		this.buyLuong = buyLuong;
		this.buyXu = buyXu;
	}

	public final void execute() {
		Icon item = tracker.getCurrentItem();
		Vector items = new Vector();
		// A level of -1 means no xu price, so the xu buy is left out.
		if (item.level != -1) {
			items.addElement(buyXu);
		}
		// A bonus of -1 means no luong price. With both at -1 the popup list is empty.
		if (item.bonus != -1) {
			items.addElement(buyLuong);
		}
		GameCanvas.scroller.show(items, 0);
	}
}
