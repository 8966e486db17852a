package app.collect;

import app.collect.selnoVo.TerrainMidlet;

/**
 * Select of the setup pages: speed, graphics, volume; the last saves them and starts the intro.
 * In the server picker, takes the chosen server and goes back to the form.
 */
public final class LoginSelectAction implements Action4 {
	private final LoginScreen screen;

	LoginSelectAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// States 0 and 1 step on to the next page; state 2 is the last.
		if (screen.screenState < 2) {
			screen.screenState++;
		} else if (screen.screenState == 2) {
			// Volume goes to Boot before the config is saved; clearing centerButton leaves state 3
			// without select.
			Boot.setVolume(LoginScreen.volumeLevel);
			Config.instance.save();
			screen.screenState = 3;
			screen.centerButton = null;
		} else if (screen.screenState == 4) {
			// With no servers, host and port stay as they were; serverIndex must lie within the
			// lists.
			if (ServerList.names.length > 0) {
				TerrainMidlet.serverHost = ServerList.hosts[screen.serverIndex];
				TerrainMidlet.serverPort = ServerList.ports[screen.serverIndex];
			}
			screen.screenState = 3;
			screen.centerButton = screen.loginCommand;
			screen.rightButton = screen.userPanel.command;
			// Focus goes back to the user field.
			screen.focusIndex = 0;
			screen.userPanel.focused = true;
			screen.passPanel.focused = false;
		}
	}
}
