/*
 * OK handler for the result message: it hides and clears the message box, then rebuilds buttons so
 * the base set returns.
 */
package app.game2;

public final class SlotNoAction implements Callback {
    private SlotUnlockScreen screen;
    SlotNoAction(SlotUnlockScreen screen) { this.screen = screen; }
    public final void perform() {
        SlotUnlockScreen.setResultShown(this.screen, false);
        SlotUnlockScreen.getMessageDialog(this.screen).clear();
        SlotUnlockScreen.refreshPanel(this.screen);
    }
}
