package game;

/**
 * The inventory's sell command: asks the server about the selected item.
 */
public final class SellSelectedAction implements Action {
    private final ItemGridScreen screen;

    SellSelectedAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        new SellAction(new ItemDetailHolder(screen.getSelectedItem())).run();
    }
}
