/*
 * Closes the drill screen's result dialog. The flag is cleared before the button rebuild, because
 * the rebuild reads that flag and would otherwise keep only the OK button.
 */
package app.collect;

public final class DismissResultAction implements Action4 {
    private SlotDrillScreen screen;
    DismissResultAction(SlotDrillScreen screen) { this.screen = screen; }
    public void execute() {
        SlotDrillScreen.setShowResult(screen, false);
        SlotDrillScreen.getResultDialog(screen).clear();
        SlotDrillScreen.refreshButtonsOf(screen);
    }
}
