package album;

/**
 * The item shop's back key: closes the quantity box, or goes to the home screen.
 */
public final class MenuAction4 implements Action {

	private final Cache cache;

	MenuAction4(Cache cache) {
		this.cache = cache;
	}

	public final void run() {
		// Closing the box keeps the chosen quantity; only a second back leaves the shop.
		if (cache.detailOpen) {
			cache.detailOpen = false;
		} else {
			Command.instance.show();
		}
	}
}
