package album;

/**
 * Buy with lượng in the item shop: the first press opens the quantity box, the second sends the purchase.
 */
public final class MenuAction3 implements Action {

	private final Cache cache;

	MenuAction3(Cache cache) {
		this.cache = cache;
	}

	public final void run() {
		// Uses the same two-press flow as MenuAction2, with currency 1.
		MenuAction2.buy(cache, (byte) 1);
	}
}
