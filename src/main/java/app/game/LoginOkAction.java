/*
 * OK callback that just hides the canvas's current dialog.
 */
package app.game;

import game.selnoVo.GameCanvas;

/**
 * OK of the missing-password message.
 */
public final class LoginOkAction implements Callback {
	private final LoginScreen screen;

	LoginOkAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		GameCanvas.hideDialog();
	}
}
