package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The item shop's menu when an item has both prices: buy with xu or with lượng. The inventory's
 * item menu holds the inventory instead, whose selected item UseItemAction uses.
 */
public final class ItemMenu implements Action {

	final Cache cache;
	/** The inventory whose selected item UseItemAction uses. */
	InventoryScreen inventory;
	private final Button useButton;
	private final Button returnButton;

	ItemMenu(Cache cache, Button useButton, Button returnButton) {
		this.cache = cache;
		this.useButton = useButton;
		this.returnButton = returnButton;
	}

	ItemMenu(InventoryScreen inventory) {
		this(null, null, null);
		this.inventory = inventory;
	}

	public final void run() {
		Vector entries = new Vector();
		entries.addElement(useButton);
		entries.addElement(returnButton);
		MainCanvas.sideMenu.show(entries, 0);
	}
}
