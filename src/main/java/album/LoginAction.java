package album;

/**
 * Login: connects if needed and sends the name and password (the reply keeps or forgets them).
 */
public final class LoginAction implements Action {

	private final LoginScreen screen;

	LoginAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The screen connects when needed and then sends the login.
		screen.startGame();
	}
}
