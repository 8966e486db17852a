package album;

import game.selnoVo3.MainCanvas;

/**
 * Closes the screen and hides the side menu.
 */
public final class ScreenCloseAction implements Action {
	private SideMenu target;

	ScreenCloseAction(SideMenu t) {
		target = t;
	}

	/**
	 * Side menu is hidden after the screen closes.
	 */
	public void run() {
		target.close();
		MainCanvas.sideMenu.visible = false;
	}
}
