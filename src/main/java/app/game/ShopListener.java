package app.game;

/**
 * Back of the item panel: closes the quantity box, or goes to the home screen.
 */
public final class ShopListener implements Callback {
	private final SoundBank panel;

	ShopListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		// The first back closes an open quantity box; the next one leaves.
		if (panel.dialogOpen) {
			panel.dialogOpen = false;
		} else {
			new BackAction().run();
		}
	}
}
