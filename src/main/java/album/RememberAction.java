package album;

/**
 * Turns the remember choice of the login form over.
 */
public final class RememberAction implements Action {

	private final LoginScreen screen;

	RememberAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Only flips the choice; closeScreen saves the login according to it.
		screen.toggleRemember();
	}
}
