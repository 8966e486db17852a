package album;

import game.selnoVo3.MainCanvas;

/**
 * Yes of the inventory's question: closes it.
 */
public final class OpenPageYesAction implements Action {

	private final InventoryScreen inventory;

	OpenPageYesAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void run() {
		// Only closes; the inventory keeps its picks, which only No clears.
		MainCanvas.closePopup();
	}
}
