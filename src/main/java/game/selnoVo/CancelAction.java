package game.selnoVo;

import app.game.Callback;

/**
 * Cancel of the canvas's cancel box: closes it.
 */
final class CancelAction implements Callback {
	public final void run() {
		// Only closes; nothing runs on cancel.
		GameCanvas.hideDialog();
	}
}
