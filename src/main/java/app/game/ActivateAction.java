/*
 * Callback that hands its run to the item list screen's activateSelected.
 */
package app.game;

/**
 * Runs the selected top-up entry.
 */
public final class ActivateAction implements Callback {
	private final ItemListScreen screen;

	ActivateAction(ItemListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.activateSelected();
	}
}
