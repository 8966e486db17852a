package app.game;

import game.selnoVo.GameCanvas;

/**
 * Buys the selected equipment for its sell price.
 */
public final class BuySecondaryAction implements Callback {
	private final ScreenSet screen;

	BuySecondaryAction(ScreenSet screen) {
		this.screen = screen;
	}

	public final void run() {
		// The wait message goes up before the request, so it shows while the request is out.
		GameCanvas.showInfo(TextStrings.waitMessage());
		NetworkService.getInstance().sendItemRequest((byte) 1, screen.getSelectedItem().id);
	}
}
