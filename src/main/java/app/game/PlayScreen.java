package app.game;

import game.selnoVo.GameCanvas;

/**
 * Yes of the leave-stage prompt on a stage of mode 5.
 */
public final class PlayScreen implements Callback {
	public final void run() {
		// The prompt is hidden before going back as other screens do.
		GameCanvas.hideDialog();
		new BackAction().run();
	}
}
