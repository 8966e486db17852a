/*
 * Callback for an UpgradeScreen that clears its busy flag, runs its confirm action, then resets
 * the screen, in that order.
 */
package app.game2;

public final class UpgradeCompleteAction implements Callback {
    private UpgradeScreen screen;

    UpgradeCompleteAction(UpgradeScreen screen) {
        this.screen = screen;
    }

    public void perform() {
        UpgradeScreen.setBusy(this.screen, false);
        UpgradeScreen.getConfirmAction(this.screen).perform();
        UpgradeScreen.reset(this.screen);
    }
}
