/*
 * Builds the login screen's three-entry pop-up menu and shows it through the shared scroll menu.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

/**
 * The login menu: the server picker, the game speed and exit.
 */
public final class MenuAction implements Action {
    private final LoginScreen screen;

    MenuAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector entries = new Vector();
        // The first and last rows share LoginMenuAction: entry 0 opens the server picker and entry
        // 1 exits, while the middle row opens the speed dialog.
        entries.addElement(new Command("Chọn máy chủ", new LoginMenuAction(screen, 0)));
        entries.addElement(new Command("Tốc độ game", new SpeedDialogAction()));
        entries.addElement(new Command("Thoát", new LoginMenuAction(screen, 1)));
        MainCanvas.scrollMenu.show(entries, 0);
    }
}
