package app.game;

/**
 * The login command (the login reply keeps the name and password when remember is on).
 */
public final class MainCommandAction implements Callback {
	private final LoginScreen screen;

	MainCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	/**
	 * The login reply then opens home through GameController.onConfirm.
	 */
	public final void run() {
		screen.enterGame();
	}
}
