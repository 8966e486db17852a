package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Shot power of the in-game menu: the prompt whose OK (PriceInputAction) keeps the value.
 */
public final class PowerPromptAction implements Action4 {
	PowerPromptAction() {
	}

	/**
	 * The prompt opens with the current power already in its text box.
	 */
	public final void execute() {
		GameCanvas.dispatcher.open("Lực bắn", new PriceInputAction(), new CloseAction(), 1);
		GameCanvas.dispatcher.input.setText(String.valueOf(PlayerData.powerA));
		GameCanvas.activeDialog = GameCanvas.dispatcher;
	}
}
