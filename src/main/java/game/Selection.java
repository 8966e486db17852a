package game;

/**
 * An amount of one item chosen in the amount picker.
 */
public final class Selection {
    public ShopItem item;
    public int amount;

    /**
     * The amount is stored as given; nothing here checks it against a limit.
     */
    public Selection(ShopItem item, int amount) {
        this.item = item;
        this.amount = amount;
    }
}
