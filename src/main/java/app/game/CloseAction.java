package app.game;

/**
 * Closes the inventory.
 */
public final class CloseAction implements Callback {
	private final ItemGridScreen screen;

	CloseAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		new BackAction().run();
	}
}
