package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Yes of going to the menu: back to the home screen.
 */
public final class MenuScreen implements Action4 {
	MenuScreen() {
	}

	public final void execute() {
		// The dialog closes before the home screen opens its list.
		GameCanvas.hideDialog();
		HomeScreen.instance.show();
	}
}
