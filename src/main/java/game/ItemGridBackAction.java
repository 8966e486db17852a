package game;

/**
 * Back in the inventory: closes the amount picker (the amount stays chosen), else goes back to the
 * screen the inventory was opened from.
 */
public final class ItemGridBackAction implements Action {
    private final ItemGridScreen screen;

    ItemGridBackAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The first back only leaves amount mode and keeps the amount. A second back clears the
        // selections and returns to the parent.
        if (screen.amountMode) {
            screen.amountMode = false;
            return;
        }
        screen.clearSelections();
        screen.parent.reload();
    }
}
