/*
 * Compares the dialog's input with the form's password field, and only connects and sends register
 * (5) when they match.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * The register form's repeated password: when it matches, the register request goes out.
 */
public final class SearchResultAction implements Callback {
    private final MainMenuScreen owner;

    SearchResultAction(MainMenuScreen owner) {
        this.owner = owner;
    }

    public final void perform() {
        String pass = owner.passField.getText();
        if (!GameCanvas.bank.input.getText().equals(pass)) {
            GameCanvas.showOkDialog(Strings.passMismatchText());
            return;
        }
        owner.connect();
        // The user name goes out lower-cased and trimmed; the password goes out as typed.
        Profile.getInstance().register(owner.userField.getText().toLowerCase().trim(), pass);
        GameCanvas.showCancelDialog(Strings.waitMessage());
    }
}
