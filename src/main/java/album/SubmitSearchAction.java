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
	 * Player name is lowercased and trimmed, but the card field is compared exactly as typed.
	 */
	public void run() {
		String player = form.userField.getText().toLowerCase().trim();
		String card = form.passField.getText();

		if (player.equals("")) {
			MainCanvas.showInfo(Strings.emptySearchMessage());
			return;
		}
		if (card.equals("")) {
			// Empty card shows a dialog with an OK button, while an empty name only shows an info
			// line.
			MainCanvas.dialog.show(Strings.missingMessage(), null, new Button("OK", new OkListener(form)), null);
			MainCanvas.currentPopup = MainCanvas.dialog;
			return;
		}

		// Submission runs inside the game state popup with a submit listener.
		MainCanvas.gameState.show(Strings.searchingMessage(), new SubmitListener(form), new EmptyListener(), 2);
		MainCanvas.currentPopup = MainCanvas.gameState;
	}
}
