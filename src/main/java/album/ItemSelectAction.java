package album;

/**
 * Start of the map grid: sends the selected map.
 */
public final class ItemSelectAction implements Action {

	private final ItemGridMenu menu;

	ItemSelectAction(ItemGridMenu menu) {
		this.menu = menu;
	}

	public final void run() {
		// The menu itself sends the selection; this action only passes the key on.
		menu.onSelect();
	}
}
