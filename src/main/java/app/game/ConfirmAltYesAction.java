package app.game;

/**
 * Yes of the inventory's sell prompt: asks the server about the selected item.
 */
public final class ConfirmAltYesAction implements Callback {
	private final ItemGridScreen screen;

	ConfirmAltYesAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Unlike the use prompt's Yes, this does not hide the dialog itself.
		Owner owner = new Owner();
		owner.item = screen.getSelectedItem();
		new SellItemAction(owner).run();
	}
}
