package app.collect;

/**
 * Buy with luong in the item shop: as UseAction, in the other currency.
 */
public final class SellAction implements Action4 {
	private final Tracker tracker;

	SellAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		// 1 selects luong, the same value the equipment shop's luong button passes.
		UseAction.buy(tracker, (byte) 1);
	}
}
