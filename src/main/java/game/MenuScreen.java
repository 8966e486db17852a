package game;

import game.selnoVo2.MainCanvas;

/**
 * Yes of leaving (ContinueCommand, on any stage but mode 5): back to the login screen. Also made
 * at start-up (MainCanvas.initManagers).
 */
public final class MenuScreen implements Action {
    public static MenuScreen instance;

    public final void run() {
        // The dialog is cleared first so it is not left over the login screen.
        MainCanvas.clearDialog();
        LoginScreen.instance.reload();
    }
}
