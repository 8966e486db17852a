package album;

import game.selnoVo3.MainCanvas;

/**
 * OK of the registration's password check: when the password typed again matches, connects if
 * needed and registers the account.
 */
public final class SubmitListener implements Action {

	private final LoginScreen form;

	SubmitListener(LoginScreen form) {
		this.form = form;
	}

	public final void run() {
		String password = form.passField.getText();
		// Nothing is sent unless the retyped password in the input dialog equals the password
		// field.
		if (!MainCanvas.inputDialog.getText().equals(password)) {
			MainCanvas.showInfo(Strings.mismatchMessage());
			return;
		}
		// Connects first only when the network is not running; otherwise it just shows the wait
		// box.
		if (!Network.getInstance().running) {
			LoginScreen.connectServer();
		} else {
			MainCanvas.showCancel(Strings.waiting());
		}
		// The name is sent lowercased and trimmed, the password as typed.
		NetClient.getInstance().register(form.userField.getText().toLowerCase().trim(), password);
	}
}
