package app.collect;

/**
 * Remember of the login form: switches remember; switched off, the kept name and password are dropped.
 */
public final class RememberAction implements Action4 {
	private final LoginScreen screen;

	RememberAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.toggleRemember();
		// Read after the toggle, so 0 means remember has just been switched off.
		if (LoginScreen.rememberFlag == 0) {
			Format.saveString("caroun", "");
			Format.saveString("caropass", "");
		}
	}
}
