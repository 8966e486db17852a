/*
 * Sends an item command with the selected cache item's id narrowed to a byte, plus the fixed
 * arguments 1 and -1.
 */
package album;

public final class UseItemAction2 implements Action {
	private ItemMenu menu;
	
	UseItemAction2(ItemMenu menu) {
		this.menu = menu;
	}
	
	public final void run() {
		NetClient.getInstance().sendItemCommand((byte)menu.cache.getSelectedItem().id, (byte)1, (byte)-1);
	}

}
