package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Yes of leaving a match: back to the home screen.
 */
public final class PlayScreen implements Action4 {
	PlayScreen() {
	}

	public final void execute() {
		// Hides the dialog before the home screen opens its list.
		GameCanvas.hideDialog();
		HomeScreen.instance.show();
	}
}
