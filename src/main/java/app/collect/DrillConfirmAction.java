/*
 * Backs out of the drill prompt. Confirming is cleared before the rebuild, so the rebuild restores
 * the drill and close buttons instead of yes and no.
 */
package app.collect;

public final class DrillConfirmAction implements Action4 {
    private SlotDrillScreen screen;
    DrillConfirmAction(SlotDrillScreen screen) { this.screen = screen; }
    public void execute() {
        SlotDrillScreen.setConfirming(screen, false);
        SlotDrillScreen.getConfirmDialog(screen).clear();
        SlotDrillScreen.refreshButtonsOf(screen);
    }
}
