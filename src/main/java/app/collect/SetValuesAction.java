package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the last name prompt: keeps the text as the third value and closes.
 */
public final class SetValuesAction implements Action4 {
	private final String[] values;

	SetValuesAction(String[] values) {
		this.values = values;
	}

	public final void execute() {
		values[2] = GameCanvas.dispatcher.input.getText();
		GameCanvas.hideDialog();
	}
}
