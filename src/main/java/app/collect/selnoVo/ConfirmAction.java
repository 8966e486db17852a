package app.collect.selnoVo;

import app.collect.Action4;

/**
 * The OK of a confirm box: closes the box, then runs the confirmed action.
 */
public final class ConfirmAction implements Action4 {
	private final Action4 action;

	ConfirmAction(Action4 action) {
		this.action = action;
	}

	public final void execute() {
		// The box closes first, so the action may open a dialog of its own.
		GameCanvas.hideDialog();
		action.execute();
	}
}
