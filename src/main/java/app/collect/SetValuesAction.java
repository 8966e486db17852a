package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the password prompt of a new account: keeps the text as the third value and registers the
 * name and password (5).
 */
public final class SetValuesAction implements Action4 {
	private final String[] values;

	SetValuesAction(String[] values) {
		this.values = values;
	}

	public final void execute() {
		values[2] = GameCanvas.dispatcher.input.getText();
		GameCanvas.showCancel(Strings.pleaseWait());
		// Connects first if needed, so the register request has a connection to go out on.
		if (!Connection.getInstance().connected) {
			LoginScreen.connectAndLogin();
		}
		// The name is lowercased and trimmed; the password is sent exactly as typed.
		Network.getInstance().register(values[1].toLowerCase().trim(), values[2]);
	}
}
