package app.game;

import game.selnoVo.TerrainMidlet;

/**
 * The login menu's server entry: opens the server picker (login state 4); there, takes the
 * chosen server and goes back to the form.
 */
public final class ServerPickAction implements Callback {
	private final LoginScreen screen;

	ServerPickAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The first run opens the picker; the same action then serves as its select command.
		if (screen.state != 4) {
			screen.state = 4;
			screen.leftCommand = null;
			screen.rightCommand = null;
			screen.centerCommand = new MenuItem(TextStrings.selectLabel(), this);
			// The key that chose this entry must not also choose a server.
			UiRenderer.clearKeys();
			return;
		}
		// selectedIndex must be in range for both the hosts and the ports arrays.
		TerrainMidlet.serverHost = ServerList.hosts[screen.selectedIndex];
		TerrainMidlet.serverPort = ServerList.ports[screen.selectedIndex];
		// Back to the form (state 3) with the user field focused and its usual commands.
		screen.state = 3;
		screen.focusIndex = 0;
		screen.userField.focused = true;
		screen.passField.focused = false;
		screen.leftCommand = screen.menuCommand;
		screen.centerCommand = screen.mainCommand;
		screen.rightCommand = screen.userField.command;
	}
}
