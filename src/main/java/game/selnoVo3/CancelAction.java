package game.selnoVo3;

import album.Action;

/**
 * The cancel button of a waiting message: closes the shared dialog.
 */
public final class CancelAction implements Action {

	public final void run() {
		// Only closes; unlike ConfirmAction, it runs no further action.
		MainCanvas.closePopup();
	}
}
