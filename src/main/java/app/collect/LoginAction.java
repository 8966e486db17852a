package app.collect;

/**
 * Login of the login form: keeps the name and password when remember is on, then logs in.
 */
public final class LoginAction implements Action4 {
	private final LoginScreen screen;

	LoginAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (LoginScreen.rememberFlag == 1) {
			Format.saveString("caroun", screen.userPanel.getText());
			Format.saveString("caropass", screen.passPanel.getText());
		}
		screen.submitLogin();
	}
}
