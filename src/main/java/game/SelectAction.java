package game;

/**
 * The centre key of the login form: logs in. The name and password are kept (or forgotten, with
 * remember off) when the server accepts them (Dispatcher).
 */
public final class SelectAction implements Action {
    private final LoginScreen screen;

    SelectAction(LoginScreen screen) {
        this.screen = screen;
    }

    /**
     * Only sends the login; nothing is kept until the server accepts it.
     */
    public final void run() {
        screen.login();
    }
}
