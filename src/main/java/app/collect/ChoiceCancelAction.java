package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * No of the inventory's question: closes it and drops the picks.
 */
public final class ChoiceCancelAction implements Action4 {
	private final InventoryScreen inventory;

	ChoiceCancelAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		GameCanvas.hideDialog();
		// Closes first, then drops the picks made in the inventory.
		inventory.clearSelections();
	}
}
