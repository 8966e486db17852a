/*
 * Flips the remember setting on the login screen this callback was built with.
 */
package app.game;

/**
 * The login form's remember option.
 */
public final class OptionCommandAction implements Callback {
	private final LoginScreen screen;

	OptionCommandAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.toggleRemember();
	}
}
