package game.selnoVo;

import app.game.Callback;

/**
 * OK of the canvas's info box: closes it.
 */
final class DismissAction implements Callback {
	public final void run() {
		// Only closes; the info box has no further step.
		GameCanvas.hideDialog();
	}
}
