package app.game;

import game.selnoVo.GameCanvas;

/**
 * No of the inventory's sell prompt.
 */
public final class ConfirmAltNoAction implements Callback {
	private final ItemGridScreen screen;

	ConfirmAltNoAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Closes the prompt only; nothing is sent.
		GameCanvas.hideDialog();
	}
}
