package album;

import game.selnoVo3.MainCanvas;

/**
 * Cancel of the registration's password check.
 */
public final class EmptyListener implements Action {

	EmptyListener() {
	}

	public final void run() {
		MainCanvas.closePopup();
	}
}
