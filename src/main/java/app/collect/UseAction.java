package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Buy with xu in the item shop: the first press opens the quantity picker, the second buys that
 * many (20).
 */
public final class UseAction implements Action4 {
	private final Tracker tracker;

	UseAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		buy(tracker, (byte) 0);
	}

	/** Buys the current item in currency 0 (xu) or 1 (luong, UseItemAction2) once its quantity is picked. */
	static void buy(Tracker tracker, byte currency) {
		// The first call only opens the picker at quantity 1; the purchase happens on the next
		// call, while quantityMode is still set.
		if (!tracker.quantityMode) {
			tracker.quantityMode = true;
			tracker.quantity = 1;
			return;
		}
		tracker.quantityMode = false;
		GameCanvas.showCancel(Strings.pleaseWait());
		if (currency == 1) {
			new UseItemAction2(new ItemMenu(tracker, null, null)).execute();
		} else {
			Network.getInstance().sendCommand((byte) tracker.getCurrentItem().itemId, currency, (byte) -1);
		}
	}
}
