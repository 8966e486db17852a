package album;

import game.selnoVo3.MainCanvas;

/**
 * Yes of "continue playing?": continues the stage.
 */
public final class PlayScreen implements Action {

	public final void run() {
		MainCanvas.closePopup();
		// The popup closes before the request goes to the server.
		NetClient.getInstance().play((byte) 1);
	}
}
