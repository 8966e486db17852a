package album;

import game.selnoVo3.MainCanvas;

/**
 * No of the inventory's question: closes it and drops the picks.
 */
public final class ConfirmNoAction implements Action {

	private final InventoryScreen inventory;

	ConfirmNoAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void run() {
		MainCanvas.closePopup();
		// Picks are dropped only on No.
		inventory.clearSelection();
	}
}
