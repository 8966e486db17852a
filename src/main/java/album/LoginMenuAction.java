/*
 * Shows the shared side menu with three entries, server list, registration and game speed, the
 * first two acting on this login screen.
 */
package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

/**
 * The login screen's menu: server picker, registration and game speed.
 */
public final class LoginMenuAction implements Action {

	private final LoginScreen screen;

	LoginMenuAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Vector entries = new Vector();
		entries.addElement(new Button(Strings.serverLabel(), new ServerListAction(screen)));
		// Registration runs SubmitSearchAction on this screen.
		entries.addElement(new Button(Strings.registerLabel(), new SubmitSearchAction(screen)));
		entries.addElement(new Button(Strings.speedLabel(), new SpeedSettingAction()));
		MainCanvas.sideMenu.show(entries, 0);
	}
}
