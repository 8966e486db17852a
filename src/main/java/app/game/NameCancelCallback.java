package app.game;

import game.selnoVo.GameCanvas;

/**
 * Cancels the register form's password check.
 */
public final class NameCancelCallback implements Callback {
	public final void run() {
		// Only hides the dialog; nothing is sent.
		GameCanvas.hideDialog();
	}
}
