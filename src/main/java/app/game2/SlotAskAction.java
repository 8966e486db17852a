/*
 * Starts the unlock screen's confirm step by setting its flag and rebuilding buttons; buy and
 * cancel appear unless an animation or result outranks them.
 */
package app.game2;

public final class SlotAskAction implements Callback {
    private SlotUnlockScreen screen;
    SlotAskAction(SlotUnlockScreen screen) { this.screen = screen; }
    public final void perform() {
        SlotUnlockScreen.setConfirmShown(this.screen, true);
        SlotUnlockScreen.refreshPanel(this.screen);
    }
}
