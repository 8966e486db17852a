package album;

import game.selnoVo3.MainCanvas;

/**
 * Validates both form fields and submits the form.
 */
public final class SubmitSearchAction implements Action {
	private LoginScreen form;

	SubmitSearchAction(LoginScreen form) {
		this.form = form;
	}

	/**
	 * User name is lowercased and trimmed, but the password is compared exactly as typed.
	 */
	public void run() {
		String user = form.userField.getText().toLowerCase().trim();
		String password = form.passField.getText();

		if (user.equals("")) {
			MainCanvas.showInfo(Strings.emptyUserMessage());
			return;
		}
		if (password.equals("")) {
			// An empty password shows a dialog with an OK button, while an empty name only shows an
			// info line.
			MainCanvas.dialog.show(Strings.emptyPasswordMessage(), null, new Button("OK", new OkListener(form)), null);
			MainCanvas.currentPopup = MainCanvas.dialog;
			return;
		}

		// Submission runs inside the text input popup with a submit listener.
		MainCanvas.inputDialog.show(Strings.repeatPasswordMessage(), new SubmitListener(form), new EmptyListener(), 2);
		MainCanvas.currentPopup = MainCanvas.inputDialog;
	}
}
