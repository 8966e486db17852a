package game.selnoVo3;

import album.Action;

/**
 * Closes the shared dialog.
 */
public final class InfoAction implements Action {

	public final void run() {
		// Only closes; unlike ConfirmAction, it runs no further action.
		MainCanvas.closePopup();
	}
}
