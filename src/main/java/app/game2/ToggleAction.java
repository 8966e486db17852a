package app.game2;

/**
 * Buy with luong in the item shop: the first press opens the quantity prompt, the second sends the
 * purchase.
 */
public final class ToggleAction implements Callback {
    private final Achievements shop;

    ToggleAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        // Currency 1 is luong; buy decides between opening the prompt and sending the purchase.
        ItemInfoAction.buy(shop, (byte) 1);
    }
}
