package game;

/**
 * Buys the selected equipment for its price (currency 0).
 */
public final class OpenItemAction implements Action {
    private final ItemListView view;

    OpenItemAction(ItemListView view) {
        this.view = view;
    }

    public final void run() {
        // Buying with currency 0 goes through BuyAction, with the shop view wrapped.
        new BuyAction(new ItemListHolder(view)).run();
    }
}
