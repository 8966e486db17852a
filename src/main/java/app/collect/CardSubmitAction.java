package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the card prompts: the first keeps the card code and asks the serial, the second pays by
 * card (26: the card kind of the entry, the serial, the code).
 */
public final class CardSubmitAction implements Action4 {
	private final String[] values;
	private final String url;
	private final String[] labels;

	CardSubmitAction(String[] values, String url, String[] labels) {
		this.values = values;
		this.url = url;
		this.labels = labels;
	}

	public final void execute() {
		// A null code means the first prompt; this same action then handles the serial prompt.
		if (values[0] == null) {
			values[0] = GameCanvas.dispatcher.input.getText();
			GameCanvas.dispatcher.open(labels[1], this, new CloseAction(), 0);
			return;
		}
		values[1] = GameCanvas.dispatcher.input.getText();
		// Arguments go as url, serial, code.
		Network.getInstance().payByCard(url, values[1], values[0]);
		GameCanvas.showMessage(Strings.waitText());
	}
}
