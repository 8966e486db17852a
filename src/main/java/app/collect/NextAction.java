package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the number prompt: closes it.
 */
public final class NextAction implements Action4 {
	NextAction() {
	}

	public final void execute() {
		// Only closes the prompt; no request is sent here.
		GameCanvas.hideDialog();
	}
}
