package app.game;

/**
 * The inventory's close command: closes the quantity box (the amount stays chosen), or leaves
 * the inventory.
 */
public final class CloseAction implements Callback {
	private final ItemGridScreen screen;

	CloseAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The first close only hides the quantity box; the next one leaves the inventory.
		if (screen.showingQuantity) {
			screen.showingQuantity = false;
			return;
		}
		new BackAction().run();
	}
}
