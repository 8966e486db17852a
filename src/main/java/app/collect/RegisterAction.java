package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * New account of the login menu: the name prompt, then the password prompt (NameSubmitAction).
 */
public final class RegisterAction implements Action4, NameInput {
	RegisterAction() {
	}

	public final void execute() {
		// Order is title, name, password; the first prompt is titled with index 1.
		String[] labels = {Strings.register(), Strings.username(), Strings.password()};
		// A fresh array on each run, so no entry carries over from an earlier attempt.
		GameCanvas.dispatcher.open(labels[1], new NameSubmitAction(this, new String[3], labels), new CloseAction(), 3);
		GameCanvas.activeDialog = GameCanvas.dispatcher;
	}
}
