package album;

import game.selnoVo3.MainCanvas;

/**
 * The close entry of the inventory menu.
 */
public final class MenuOptionAction implements Action {

	private final ShowMenuAction menu;

	MenuOptionAction(ShowMenuAction menu) {
		this.menu = menu;
	}

	public final void run() {
		// Closes only the side menu; the inventory stays open.
		MainCanvas.sideMenu.close();
	}
}
