package app.game2;

/**
 * Back in the item shop: closes the quantity prompt, else goes back to the home screen.
 */
public final class ConfirmAction implements Callback {
    private final Achievements shop;

    ConfirmAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        // The first back press only leaves the quantity prompt and the shop stays open.
        if (shop.purchaseMode) {
            shop.purchaseMode = false;
        } else {
            Navigator.instance.back();
        }
    }
}
