package app.game2;

/**
 * Buys the shop's current item in the chosen quantity and closes the quantity prompt.
 */
public final class ConfirmAction implements Callback {
    private final Achievements shop;

    ConfirmAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        shop.purchaseMode = false;
        Profile.getInstance().trade((byte) shop.currentItem().itemId, (byte) 1, (byte) -1);
    }
}
