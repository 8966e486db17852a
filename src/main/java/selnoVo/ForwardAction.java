package selnoVo;

import unnamed.Action;

/**
 * Closes the dialog, then runs the action it wraps.
 */
public final class ForwardAction implements Action {

	private final Action action;

	public ForwardAction(Action action) {
		this.action = action;
	}

	public final void perform() {
		// Closed first, so a dialog the wrapped action opens stays open.
		GameCanvas.closeDialog();
		action.perform();
	}
}
