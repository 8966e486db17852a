package app.game;

import game.selnoVo.GameCanvas;

/**
 * Cancels the card form.
 */
public final class CardCancelAction implements Callback {
	public final void run() {
		// Only closes the form; values typed so far are not sent.
		GameCanvas.hideDialog();
	}
}
