package game;

import java.io.UnsupportedEncodingException;

/**
 * The centre key of the login form: keeps the name and password in the record store while
 * remember is on (and forgets them while it is off), then logs in.
 */
public final class SelectAction implements Action {
    private final LoginScreen screen;

    SelectAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        boolean keep = LoginScreen.rememberFlag == 1;
        save("caroun", keep ? screen.userField.getText() : "");
        save("caropass", keep ? screen.passField.getText() : "");
        screen.login();
    }

    private static void save(String name, String text) {
        try {
            Sprites.putBytes(text.getBytes("UTF-8"), name);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
