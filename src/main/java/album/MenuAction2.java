package album;

import game.selnoVo3.MainCanvas;

/**
 * Buy with xu in the item shop: the first press opens the quantity box, the second sends the purchase.
 */
public final class MenuAction2 implements Action {

	private final Cache cache;

	MenuAction2(Cache cache) {
		this.cache = cache;
	}

	public final void run() {
		buy(cache, (byte) 0);
	}

	/** Buys the selected item in currency 0 (xu) or 1 (lượng, UseItemAction2) once its quantity is picked. */
	static void buy(Cache cache, byte currency) {
		// First press: opens the quantity box starting at 1 and sends nothing.
		if (!cache.detailOpen) {
			cache.detailOpen = true;
			cache.quantity = 1;
			return;
		}
		cache.detailOpen = false;
		MainCanvas.showInfo(Strings.getMessage());
		if (currency == 1) {
			// Lượng goes through UseItemAction2 with an ItemMenu that holds only the cache; xu is
			// sent here.
			new UseItemAction2(new ItemMenu(cache, null, null)).run();
		} else {
			// The id goes out as one byte, and sendItemCommand reads the quantity from
			// Cache.instance.
			NetClient.getInstance().sendItemCommand((byte) cache.getSelectedItem().id, currency, (byte) -1);
		}
	}
}
