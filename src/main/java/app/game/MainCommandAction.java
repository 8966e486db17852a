package app.game;

/**
 * The login command: keeps the name and password when remember is on, then logs in.
 */
public final class MainCommandAction implements Callback {
	private final LoginScreen screen;

	MainCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (LoginScreen.rememberMe == 1) {
			Storage.saveString("caroun", screen.userField.getText());
			Storage.saveString("caropass", screen.passField.getText());
		}
		screen.enterGame();
	}
}
