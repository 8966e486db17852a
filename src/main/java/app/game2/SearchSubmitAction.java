/*
 * Checks the owner's user and password fields before opening the bank dialog with
 * SearchResultAction and SearchDoneAction, which then becomes the active dialog. The user name is
 * lowercased and trimmed, so a name of only spaces counts as empty, while the password is used
 * exactly as typed.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class SearchSubmitAction implements Callback {
    private MainMenuScreen owner;
    SearchSubmitAction(MainMenuScreen owner) { this.owner = owner; }
    public final void perform() {
        String user = this.owner.userField.getText().toLowerCase().trim();
        String pass = this.owner.passField.getText();
        if (user.equals("")) {
            GameCanvas.showOkDialog(Strings.emptyUserText());
            return;
        }
        // An empty password gets a dialog whose OK runs EmptyFieldAction, and that dialog is set
        // as the active one here.
        if (pass.equals("")) {
            GameCanvas.dialog.show(Strings.emptyPassText(), null, new MenuItem("OK", new EmptyFieldAction(this.owner)), null);
            GameCanvas.activeDialog = GameCanvas.dialog;
            return;
        }
        GameCanvas.bank.open(Strings.submitText(), new SearchResultAction(this.owner), new SearchDoneAction(), 2);
        GameCanvas.activeDialog = GameCanvas.bank;
    }
}
