package album;

/**
 * The inventory's back button: drops the picks and goes to the home screen.
 */
public final class InventoryBackAction implements Action {

	private final InventoryScreen inventory;

	InventoryBackAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void run() {
		inventory.clearSelection();
		Command.instance.show();
	}
}
