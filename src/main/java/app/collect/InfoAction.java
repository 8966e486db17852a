package app.collect;

/**
 * Info of the item shop: asks the server about the item (22).
 */
public final class InfoAction implements Action4 {
	private final Tracker tracker;

	InfoAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		Network.getInstance().requestInfo(tracker.getCurrentItem().name);
	}
}
