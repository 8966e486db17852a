/*
 * Clears the local mode and login flag, requests mode 1 from the server, then closes the menu.
 */
package app.collect;

public final class ResetModeAction implements Action4 {
    ResetModeAction() {
    }

    public final void execute() {
        Profile.mode = 0;
        Profile.loggedIn = false;
        Network.instance().requestMode((byte)1);
        Menu.instance.close();
    }
}
