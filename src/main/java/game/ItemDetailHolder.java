package game;

/**
 * The item an action asks about.
 */
public final class ItemDetailHolder {
    /**
     * Fixed when made, so the action keeps asking about the same item.
     */
    final ShopItem item;

    ItemDetailHolder(ShopItem item) {
        this.item = item;
    }
}
