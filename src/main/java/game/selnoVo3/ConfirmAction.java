package game.selnoVo3;

import album.Action;

/**
 * Closes the shared dialog, then runs the confirmed action.
 */
public final class ConfirmAction implements Action {

	private final Action action;

	public ConfirmAction(Action action) {
		this.action = action;
	}

	public final void run() {
		// Closed first, so a dialog the wrapped action opens stays open.
		MainCanvas.closePopup();
		action.run();
	}
}
