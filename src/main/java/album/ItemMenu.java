package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The item shop's menu when an item has both prices: buy with xu or with lượng. The inventory's
 * item menu holds the inventory instead, whose selected item UseItemAction uses.
 */
public final class ItemMenu implements Action {

	/**
	 * Null in the inventory form.
	 */
	final Cache cache;
	/** The inventory whose selected item UseItemAction uses. */
	InventoryScreen inventory;
	private final Button buyXuButton;
	private final Button buyLuongButton;

	ItemMenu(Cache cache, Button buyXuButton, Button buyLuongButton) {
		this.cache = cache;
		this.buyXuButton = buyXuButton;
		this.buyLuongButton = buyLuongButton;
	}

	ItemMenu(InventoryScreen inventory) {
		// This form has no cache and no buttons. It only carries the inventory for UseItemAction.
		this(null, null, null);
		this.inventory = inventory;
	}

	public final void run() {
		Vector entries = new Vector();
		entries.addElement(buyXuButton);
		entries.addElement(buyLuongButton);
		MainCanvas.sideMenu.show(entries, 0);
	}
}
