package album;

import game.selnoVo3.MainCanvas;

/**
 * Buy in the item shop: the first press opens the quantity box, the second sends the purchase.
 */
public final class MenuAction3 implements Action {

	private final Cache cache;

	MenuAction3(Cache cache) {
		this.cache = cache;
	}

	public final void run() {
		if (!cache.detailOpen) {
			cache.detailOpen = true;
			cache.quantity = 1;
			return;
		}
		cache.detailOpen = false;
		MainCanvas.showInfo(Strings.getMessage());
		new UseItemAction2(new ItemMenu(cache, null, null)).run();
	}
}
