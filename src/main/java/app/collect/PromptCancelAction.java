package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * No of the inventory's prompt: closes it and drops the picks.
 */
public final class PromptCancelAction implements Action4 {
	private final InventoryScreen inventory;

	PromptCancelAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		GameCanvas.hideDialog();
		// Unlike the Yes action, this one also drops the inventory's picks.
		inventory.clearSelections();
	}
}
