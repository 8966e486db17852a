/*
 * Cancels the upgrade confirmation: clears the dialog's confirm flag, resets its confirm box and
 * refreshes its buttons.
 */
package app.game;

public final class CancelAction2 implements Callback {
    private UpgradeDialog dialog;
    CancelAction2(UpgradeDialog dialog) { this.dialog = dialog; }
    public final void run() {
        UpgradeDialog.setConfirmShown(this.dialog, false);
        UpgradeDialog.getConfirmBox(this.dialog).reset();
        UpgradeDialog.updateButtons(this.dialog);
    }
}
