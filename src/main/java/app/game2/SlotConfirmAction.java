/*
 * Backs out of the confirm step by dropping the flag, clearing the confirm text and rebuilding
 * buttons, which returns back and, if allowed, punch.
 */
package app.game2;

public final class SlotConfirmAction implements Callback {
    private SlotUnlockScreen screen;
    SlotConfirmAction(SlotUnlockScreen screen) { this.screen = screen; }
    public final void perform() {
        SlotUnlockScreen.setConfirmShown(this.screen, false);
        SlotUnlockScreen.getConfirmDialog(this.screen).clear();
        SlotUnlockScreen.refreshPanel(this.screen);
    }
}
