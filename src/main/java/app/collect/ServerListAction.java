package app.collect;

/**
 * Servers of the login menu: opens the server picker.
 */
public final class ServerListAction implements Action4 {
	private final LoginScreen screen;

	ServerListAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// State 4 is the picker; Select confirms and there is no right button.
		screen.screenState = 4;
		screen.centerButton = new Button(Strings.select(), new LoginSelectAction(screen));
		screen.rightButton = null;
	}
}
