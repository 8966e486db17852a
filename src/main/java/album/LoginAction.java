package album;

/**
 * Login: keeps or forgets the name and password as the remember choice says, then logs in.
 */
public final class LoginAction implements Action {

	private final LoginScreen screen;

	LoginAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		NumberFormat.saveString("caroun", LoginScreen.rememberFlag == 1 ? screen.userField.getText() : "");
		NumberFormat.saveString("caropass", LoginScreen.rememberFlag == 1 ? screen.passField.getText() : "");
		screen.startGame();
	}
}
