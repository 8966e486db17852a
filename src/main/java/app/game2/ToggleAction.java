package app.game2;

/**
 * Opens or closes the shop's quantity prompt.
 */
public final class ToggleAction implements Callback {
    private final Achievements shop;

    ToggleAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        shop.purchaseMode = !shop.purchaseMode;
    }
}
