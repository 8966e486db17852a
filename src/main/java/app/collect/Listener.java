package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the register prompt: registers the login form's user with the password typed in the prompt (5).
 */
public final class Listener implements Action4 {
	private final LoginScreen screen;

	Listener(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameCanvas.showCancel(Strings.pleaseWait());
		// Connects first when offline; the register request still goes out right after.
		if (!Connection.getInstance().connected) {
			LoginScreen.connectAndLogin();
		}
		// The user name is lowercased and trimmed; the prompt's password goes as typed.
		Network.getInstance().register(screen.userPanel.getText().toLowerCase().trim(), GameCanvas.dispatcher.input.getText());
	}
}
