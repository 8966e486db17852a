package game;

/**
 * Back from the inventory to the screen it was opened from.
 */
public final class ItemGridBackAction implements Action {
    private final ItemGridScreen screen;

    ItemGridBackAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.clearSelections();
        screen.parent.reload();
    }
}
