package game;

/**
 * Back from the equipment shop to the screen it was opened from.
 */
public final class MenuCallback implements Action {
    private final ItemListView view;

    MenuCallback(ItemListView view) {
        this.view = view;
    }

    public final void run() {
        // Goes back by reloading the screen the shop was opened from.
        view.parent.reload();
    }
}
