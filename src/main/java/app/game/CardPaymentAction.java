package app.game;

import game.selnoVo.GameCanvas;

/**
 * OK of the card form: takes the card code, then asks for the serial, then pays.
 */
public final class CardPaymentAction implements Callback {
	private final String[] values;
	private final String kind;
	private final String[] labels;
	private int field;

	CardPaymentAction(String[] values, String kind, String[] labels) {
		this.values = values;
		this.kind = kind;
		this.labels = labels;
	}

	public final void run() {
		// Each OK stores one field and reopens the input with the next label, reusing this action.
		values[field++] = GameCanvas.gameData.getText();
		if (field < values.length) {
			GameCanvas.gameData.showInput(labels[field], this, new CardCancelAction(), 0);
			return;
		}
		GameCanvas.showWaitDialog(TextStrings.waitMessage());
		// The serial (values[1]) is passed before the code (values[0]).
		NetworkService.getInstance().payByCard(kind, values[1], values[0]);
	}
}
