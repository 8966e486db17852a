package app.game;

import game.selnoVo.GameCanvas;

/**
 * No of the inventory's use prompt.
 */
public final class ConfirmNoAction implements Callback {
	private final ItemGridScreen screen;

	ConfirmNoAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Closes the prompt only; the item is not used.
		GameCanvas.hideDialog();
	}
}
