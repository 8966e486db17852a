package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Yes of the inventory's prompt: closes it.
 */
public final class PromptConfirmAction implements Action4 {
	private final InventoryScreen inventory;

	PromptConfirmAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void execute() {
		// This only closes the prompt; unlike No, it keeps the picks.
		GameCanvas.hideDialog();
	}
}
