/*
 * Centre button of the item grid. It opens the quantity popup for the item under the cursor.
 */
package app.collect;

public final class SelectAction implements Action4 {
	private final ItemListMenu menu;
	private SelectAction(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
		menu.selectCurrent();
	}
	SelectAction(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
