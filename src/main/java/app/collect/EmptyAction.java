/*
 * Left title button of the item grid. Executing it does nothing.
 */
package app.collect;

public final class EmptyAction implements Action4 {
	private final ItemListMenu menu;
	private EmptyAction(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
	}
	EmptyAction(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
