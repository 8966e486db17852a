package game;

/**
 * The remember toggle of the login form.
 */
public final class RememberAction implements Action {
    private final LoginScreen screen;

    RememberAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The form keeps the state; this only flips it.
        screen.toggleRemember();
    }
}
