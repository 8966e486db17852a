package app.game;

import game.selnoVo.GameCanvas;

/**
 * Yes of the leave-stage prompt.
 */
public final class MenuScreen implements Callback {
	public final void run() {
		GameCanvas.hideDialog();
		new BackAction().run();
	}
}
