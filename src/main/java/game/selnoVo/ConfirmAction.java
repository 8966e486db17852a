package game.selnoVo;

import app.game.Callback;

/**
 * OK of the canvas's confirm box: closes it, then runs the confirmed callback.
 */
final class ConfirmAction implements Callback {
	private final Callback callback;

	ConfirmAction(Callback callback) {
		this.callback = callback;
	}

	public final void run() {
		// The box is closed before the callback, so a box the callback opens stays open.
		GameCanvas.hideDialog();
		callback.run();
	}
}
