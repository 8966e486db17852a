package app.game2;

/**
 * Asks the server about the shop's current item.
 */
public final class ItemInfoAction implements Callback {
    private final Achievements shop;

    ItemInfoAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        Profile.getInstance().askItem(shop.currentItem().name);
    }
}
