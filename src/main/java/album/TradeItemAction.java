package album;

import game.selnoVo3.MainCanvas;

/**
 * Slot punching for the selected item: opens the punch dialog and asks the server for its costs.
 */
public final class TradeItemAction implements Action {

	private final InventoryScreen inventory;

	TradeItemAction(InventoryScreen inventory) {
		this.inventory = inventory;
	}

	public final void run() {
		Equipment item = inventory.selectedItem();
		// With no selected item, nothing opens and nothing is sent.
		if (item == null) {
			return;
		}
		// The target is set before the popup shows and before the cost request goes out.
		SlotPunchMenu.instance.setTarget(item);
		MainCanvas.currentPopup = SlotPunchMenu.instance;
		NetClient.getInstance().openPunch(item.key);
	}
}
