package app.collect;

/**
 * Buy with luong in the item shop: as UseAction; the server takes the currency the item is sold
 * for.
 */
public final class SellAction implements Action4 {
	private final Tracker tracker;

	SellAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		new UseAction(tracker).execute();
	}
}
