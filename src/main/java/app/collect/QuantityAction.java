package app.collect;

/**
 * Quantity of the item shop: switches the quantity picker on and off.
 */
public final class QuantityAction implements Action4 {
	private final Tracker tracker;

	QuantityAction(Tracker tracker, Button menu, Button sell, Button use) {
		this.tracker = tracker;
	}

	public final void execute() {
		tracker.quantityMode = !tracker.quantityMode;
	}
}
