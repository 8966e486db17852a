package app.collect;

/**
 * Back of the item shop: closes the quantity picker, or goes to the home screen.
 */
public final class InfoAction implements Action4 {
	private final Tracker tracker;

	InfoAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		// While the quantity picker is open, back only closes it and stays in the shop.
		if (tracker.quantityMode) {
			tracker.quantityMode = false;
		} else {
			HomeScreen.instance.show();
		}
	}
}
