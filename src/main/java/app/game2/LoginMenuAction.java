/*
 * Runs one login-screen command chosen by kind, and each MenuItem of MainMenuScreen holds its own
 * instance. Kind 1 opens a submenu whose entries include kinds 2 and 3.
 */
package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The login screen's commands: 0 login, 1 its menu (remember, settings, register, game speed), 2 remember on
 * or off, 3 the settings screen.
 */
public final class LoginMenuAction implements Callback {
    private final MainMenuScreen owner;
    private final int kind;

    LoginMenuAction(MainMenuScreen owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public final void perform() {
        switch (kind) {
            case 0:
                owner.enterGame();
                break;
            case 1:
                Vector items = new Vector();
                // The screen's own optionCommand is reused, so its label shows the state that
                // toggleRemember last set.
                items.addElement(owner.optionCommand);
                items.addElement(new MenuItem(Strings.optionsTitle(), new LoginMenuAction(owner, 3)));
                items.addElement(new MenuItem(Strings.registerLabel(), new SearchSubmitAction(owner)));
                items.addElement(new MenuItem("T\u1ed1c \u0111\u1ed9 game", new SpeedPromptAction()));
                GameCanvas.subMenu.show(items, 0);
                break;
            case 2:
                owner.toggleRemember();
                break;
            // Kind 3 and any other value open the options screen, creating the shared OptionsMenu
            // once and reusing it after that.
            default:
                if (OptionsMenu.instance == null) {
                    OptionsMenu.instance = new OptionsMenu();
                }
                Navigator.instance.open(OptionsMenu.instance);
                break;
        }
    }
}
