/*
 * Puts the drill screen into its confirm state and rebuilds its buttons, so that, unless it is
 * waiting or showing a result, yes and no replace the drill button.
 */
package app.collect;

public final class ConfirmPromptAction implements Action4 {
    private SlotDrillScreen screen;
    ConfirmPromptAction(SlotDrillScreen screen) { this.screen = screen; }
    public void execute() {
        SlotDrillScreen.setConfirming(screen, true);
        SlotDrillScreen.refreshButtonsOf(screen);
    }
}
