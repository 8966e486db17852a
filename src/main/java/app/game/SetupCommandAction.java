package app.game;

import game.selnoVo.GameCanvas;
import game.selnoVo.TerrainMidlet;

/**
 * Next of the setup pages: saves the speed, the graphics level and the volume in turn, then
 * starts the intro.
 */
public final class SetupCommandAction implements Callback {
	private final LoginScreen screen;

	SetupCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Each press saves the current page's value, then moves on one page.
		if (screen.state == 0) {
			Storage.putInt("speed", GameCanvas.gameSpeed);
		} else if (screen.state == 1) {
			Storage.putInt("graphic", GameState.graphicLevel);
		} else if (screen.state == 2) {
			Storage.putInt("sound", LoginScreen.soundVolume);
			Bootstrap.setVolume(LoginScreen.soundVolume);
			TerrainMidlet.setMusicVolume(LoginScreen.soundVolume);
		} else {
			// From state 3 on, Next does nothing.
			return;
		}
		// Reaching the form (state 3) removes this command.
		if (++screen.state == 3) {
			screen.centerCommand = null;
		}
	}
}
