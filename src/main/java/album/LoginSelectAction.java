package album;

import game.selnoVo3.MainCanvas;
import game.selnoVo3.TerrainMidlet;

/**
 * The select key of the login screen: saves each setup page (speed, graphics, sound) and goes
 * to the next; in the server picker, takes the chosen server and goes back to the form.
 */
public final class LoginSelectAction implements Action {

	private final LoginScreen screen;

	LoginSelectAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// States 0-2 are the setup pages in order, and each saves before moving on. State 3 is the
		// form, which this key leaves as it is. State 4 is the server picker.
		switch (screen.screenState) {
		case 0:
			NumberFormat.saveInt("speed", MainCanvas.speedSetting);
			screen.screenState = 1;
			break;
		case 1:
			NumberFormat.saveInt("graphic", GameState.graphicLevel);
			screen.screenState = 2;
			break;
		case 2:
			NumberFormat.saveInt("sound", LoginScreen.soundVolume);
			// The volume is applied at once to sound and music, not only saved.
			Setup.setVolume(LoginScreen.soundVolume);
			TerrainMidlet.setMusicVolume(LoginScreen.soundVolume);
			screen.screenState = 3;
			break;
		case 4:
			// With no server list, the current host and port stay. The index is taken as valid for
			// hosts and ports as well as names.
			if (ServerList.names != null && ServerList.names.length > 0) {
				TerrainMidlet.serverHost = ServerList.hosts[screen.serverIndex];
				TerrainMidlet.serverPort = ServerList.ports[screen.serverIndex];
			}
			screen.screenState = 3;
			screen.selectedIndex = 0;
			screen.userField.focused = true;
			screen.passField.focused = false;
			// Back on the form, focus goes to the user field, with its edit command on the right
			// key.
			screen.centerButton = screen.loginButton;
			screen.rightButton = screen.userField.command;
			break;
		}
	}
}
