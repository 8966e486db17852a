/*
 * Action run after an upgrade: clears the screen's busy flag, asks the parent collection to
 * reload, then finishes the upgrade screen.
 */
package game;

public final class UpgradeFinishAction implements Action {
    private UpgradeScreen screen;

    UpgradeFinishAction(UpgradeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UpgradeScreen.setBusy(this.screen, false);
        UpgradeScreen.getParentScreen(this.screen).refresh();
        UpgradeScreen.finish(this.screen);
    }

}
