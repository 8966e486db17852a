/*
 * Closes the upgrade dialog's message box, undoing what ConfirmAction2 sets on a failed check:
 * clears the message flag, resets the box and refreshes the buttons.
 */
package app.game;

public final class HideAction implements Callback {
    private UpgradeDialog dialog;
    HideAction(UpgradeDialog dialog) { this.dialog = dialog; }
    public final void run() {
        UpgradeDialog.setMessageShown(this.dialog, false);
        UpgradeDialog.getMessageBox(this.dialog).reset();
        UpgradeDialog.updateButtons(this.dialog);
    }
}
