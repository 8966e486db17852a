/*
 * Opens the upgrade confirmation by setting the dialog's confirm flag and refreshing its buttons.
 */
package app.game;

public final class ShowAction implements Callback {
    private UpgradeDialog dialog;
    ShowAction(UpgradeDialog dialog) { this.dialog = dialog; }
    public final void run() {
        UpgradeDialog.setConfirmShown(this.dialog, true);
        UpgradeDialog.updateButtons(this.dialog);
    }
}
