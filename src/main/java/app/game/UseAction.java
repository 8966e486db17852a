/*
 * Puts a use-confirmation question naming the selected item on the grid screen; with nothing
 * selected it does nothing.
 */
package app.game;

/**
 * Asks before using the selected inventory item.
 */
public final class UseAction implements Callback {
	private final ItemGridScreen screen;

	UseAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.getSelectedItem() != null) {
			screen.showConfirm(TextStrings.getUseLabel() + " " + screen.getSelectedItem().name + "?");
		}
	}
}
