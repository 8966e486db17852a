package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Yes of the inventory's question: closes it.
 */
public final class ChoiceConfirmAction implements Action4 {
	private final InventoryScreen inventory;

	ChoiceConfirmAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		// Only closes; the picks stay as made.
		GameCanvas.hideDialog();
	}
}
