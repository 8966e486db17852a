/*
 * Sends a network command for the tracker's current item, casting its itemId to a byte so only its
 * low 8 bits are sent.
 */
package app.collect;

public final class UseItemAction2 implements Action4 {
	private ItemMenu menu;
	UseItemAction2(ItemMenu menu) {		
		this.menu = menu;
	}

	public final void execute() {
		Network.getInstance().sendCommand((byte) menu.tracker.getCurrentItem().itemId, (byte) 1, (byte) -1);
	}
}
