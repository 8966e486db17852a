package album;

import game.selnoVo3.MainCanvas;

/**
 * Cancel of the card input.
 */
public final class CardTopUpCancelAction implements Action {

	CardTopUpCancelAction() {
	}

	public final void run() {
		// Closes the input; nothing typed so far is sent.
		MainCanvas.closePopup();
	}
}
