package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Punch of the inventory: opens slot punching for the selected item and asks the server for its costs (28).
 */
public final class ItemCommandAction implements Action4 {
	private final InventoryScreen inventory;

	ItemCommandAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		Icon item = inventory.getSelectedItem();
		// With no selection nothing opens and nothing is sent.
		if (item == null) {
			return;
		}
		// The dialog gets its item before the cost request goes out.
		SlotDrillScreen.instance.setItem(item);
		GameCanvas.activeDialog = SlotDrillScreen.instance;
		Network.getInstance().openDrill(item.dbKey);
	}
}
