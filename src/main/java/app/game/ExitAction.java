/*
 * Closes the shared UpgradeDialog.instance: clears its confirm flag, resets its confirm box, then
 * hides the active dialog through GameCanvas.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class ExitAction implements Callback {
    private ExitAction() {}

    public final void run() {
        UpgradeDialog.setConfirmShown(UpgradeDialog.instance, false);
        UpgradeDialog.getConfirmBox(UpgradeDialog.instance).reset();
        GameCanvas.hideDialog();
    }

    ExitAction(byte tag) {
        this();
    }
}
