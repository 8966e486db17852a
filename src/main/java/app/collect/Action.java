package app.collect;

/**
 * Select of the map grid: starts the chosen map.
 */
public final class Action implements Action4 {
	private final ItemGridScreen screen;

	Action(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// What starting the map means is up to the grid's onConfirm.
		screen.onConfirm();
	}
}
