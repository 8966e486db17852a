package game;

/**
 * Yes to selling the inventory's selected item: asks the server about it by name (SellAction).
 */
public final class PromptOkAction implements Action {
    private final ItemGridScreen screen;

    PromptOkAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The selected item is taken at the moment yes is pressed.
        new SellAction(new ItemDetailHolder(screen.getSelectedItem())).run();
    }
}
