package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Buy in the item shop: the first press opens the quantity picker, the second buys that many
 * (UseItemAction2, 20).
 */
public final class UseAction implements Action4 {
	private final Tracker tracker;

	UseAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		if (!tracker.quantityMode) {
			tracker.quantityMode = true;
			tracker.quantity = 1;
			return;
		}
		tracker.quantityMode = false;
		GameCanvas.showCancel(Strings.pleaseWait());
		new UseItemAction2(new ItemMenu(tracker, null, null)).execute();
	}
}
