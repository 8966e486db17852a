/*
 * Right-hand button of the item grid when the quantity popup is closed: hides the current dialog
 * through GameCanvas.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class CloseMenuAction implements Action4 {
	private final ItemListMenu menu;
	private CloseMenuAction(ItemListMenu menu) {
		this.menu = menu;
	}
	public final void execute() {
		GameCanvas.hideDialog();
	}
	CloseMenuAction(ItemListMenu menu, byte unused) {
		this(menu);
	}
}
