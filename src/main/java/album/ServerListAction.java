package album;

/**
 * Opens the server picker of the login screen.
 */
public final class ServerListAction implements Action {

	private final LoginScreen screen;

	ServerListAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.screenState = 4;
		screen.serverIndex = 0;
		screen.centerButton = new Button(Strings.select(), new LoginSelectAction(screen));
		screen.rightButton = null;
	}
}
