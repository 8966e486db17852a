package game.selnoVo;

import app.game.Callback;

/**
 * Cancel of the canvas's yes/no box: closes it.
 */
final class ScriptEntry implements Callback {
	public final void run() {
		// Only closes; nothing runs on the no answer.
		GameCanvas.hideDialog();
	}
}
