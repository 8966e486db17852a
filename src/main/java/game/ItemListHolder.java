package game;

/**
 * The equipment shop whose selected item an action buys.
 */
public final class ItemListHolder {
    final ItemListView view;

    /**
     * Kept so a buy action can reach the shop view's selected item.
     */
    ItemListHolder(ItemListView view) {
        this.view = view;
    }
}
