package app.game;

import game.selnoVo.GameCanvas;

/**
 * OK of the register form's password check: registers the name when both passwords match.
 */
public final class NameSubmitCallback implements Callback {
	private final LoginScreen form;

	NameSubmitCallback(LoginScreen form) {
		this.form = form;
	}

	public final void run() {
		// GameCanvas.gameData holds the retyped password, compared with the form's.
		if (!GameCanvas.gameData.getText().equals(form.passField.getText())) {
			GameCanvas.showInfo(TextStrings.passwordMismatch());
			return;
		}
		// With no connection up, connectAndLogin runs first; either way the request is queued
		// next.
		if (!SocketClient.getInstance().connected) {
			LoginScreen.connectAndLogin();
		} else {
			GameCanvas.showCancelDialog(TextStrings.waitMessage());
		}
		// The name is lowercased and trimmed; the password is sent as typed.
		NetworkService.getInstance().register(form.userField.getText().toLowerCase().trim(), form.passField.getText());
	}
}
