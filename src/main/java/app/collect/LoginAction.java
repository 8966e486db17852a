package app.collect;

/**
 * Login of the login form; the login reply keeps the name and password when remember is on.
 */
public final class LoginAction implements Action4 {
	private final LoginScreen screen;

	LoginAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		// The form reads its own fields; this only triggers the login.
		screen.submitLogin();
	}
}
