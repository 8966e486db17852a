package app.collect;

/**
 * Close of the inventory: back to the screen it was opened from.
 */
public final class CloseInventoryAction implements Action4 {
	private final InventoryScreen inventory;

	CloseInventoryAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		// Where it returns is decided by dismiss.
		inventory.dismiss();
	}
}
