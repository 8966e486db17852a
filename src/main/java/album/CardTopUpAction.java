package album;

import game.selnoVo3.MainCanvas;

/**
 * OK of the card input: keeps the text typed for the current label, asks for the next one, and
 * after the last sends the card (code, serial, PIN).
 */
public final class CardTopUpAction implements Action {

	private final String[] values;
	private final String code;
	private final String[] labels;
	private int index;

	CardTopUpAction(String[] values, String code, String[] labels) {
		this.values = values;
		this.code = code;
		this.labels = labels;
	}

	public final void run() {
		// The same action is OK for every prompt, so index counts the prompts answered so far.
		values[index++] = MainCanvas.inputDialog.getText();
		// More labels left: reuse this action for the next prompt.
		if (index < labels.length) {
			MainCanvas.inputDialog.show(labels[index], this, new CardTopUpCancelAction(), 0);
			return;
		}
		MainCanvas.showInfo(Strings.waitMessage());
		// Only values[0] and values[1] are sent, along with the code.
		NetClient.getInstance().payCard(code, values[0], values[1]);
	}
}
