package album;

import game.selnoVo3.MainCanvas;

/**
 * Yes of "back to the home screen?".
 */
public final class MenuScreen implements Action {

	public final void run() {
		// The pop-up is closed before the home screen shows, so it is not left on top of it.
		MainCanvas.closePopup();
		Command.instance.show();
	}
}
