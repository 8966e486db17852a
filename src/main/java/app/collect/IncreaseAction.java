/*
 * Plus button of the quantity popup. It raises the pending quantity by one, up to the allowed
 * limit.
 */
package app.collect;

public final class IncreaseAction implements Action4 {
	private final ItemListMenu menu;
	private IncreaseAction(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
		menu.increaseQuantity();
	}
	IncreaseAction(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
