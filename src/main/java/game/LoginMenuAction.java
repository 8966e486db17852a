package game;

import game.selnoVo2.TerrainMidlet;

/**
 * An entry of the login menu: 0 opens the server picker over the form, 1 exits the game.
 */
public final class LoginMenuAction implements Action {
    private final LoginScreen screen;
    private final int entry;

    LoginMenuAction(LoginScreen screen, int entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public final void run() {
        if (entry == 0) {
            // State 4 is the server picker, and from then on the centre key confirms the choice.
            screen.state = 4;
            screen.centerCommand = new Command(Strings.selectLabel(), new ConfirmAction(screen));
        } else {
            // Ends the MIDlet at once.
            TerrainMidlet.instance.notifyDestroyed();
        }
    }
}
