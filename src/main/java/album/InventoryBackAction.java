package album;

/**
 * The inventory's back button: closes the quantity box (the amount stays chosen), or drops the
 * picks and goes to the home screen.
 */
public final class InventoryBackAction implements Action {

	private final InventoryScreen inventory;

	InventoryBackAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void run() {
		// The first back only hides the quantity box; a second back leaves the screen.
		if (inventory.showingQuantityDialog) {
			inventory.showingQuantityDialog = false;
			return;
		}
		inventory.clearSelection();
		Command.instance.show();
	}
}
