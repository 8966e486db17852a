/*
 * Minus button of the quantity popup. It lowers the menu's pending quantity by one and stops at
 * zero.
 */
package app.collect;

public final class DecreaseAction implements Action4 {
	private final ItemListMenu menu;
	private DecreaseAction(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
		menu.decreaseQuantity();
	}
	DecreaseAction(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
