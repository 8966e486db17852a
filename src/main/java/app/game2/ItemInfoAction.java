package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Buy with xu in the item shop: the first press opens the quantity prompt, the second sends the
 * purchase.
 */
public final class ItemInfoAction implements Callback {
    private final Achievements shop;

    ItemInfoAction(Achievements shop) {
        this.shop = shop;
    }

    public final void perform() {
        buy(shop, (byte) 0);
    }

    /** Buys the current item in currency 0 (xu) or 1 (luong, BuyAction) once its quantity is picked. */
    static void buy(Achievements shop, byte currency) {
        // Two steps: the first call only opens the prompt at quantity 1 and sends nothing.
        if (!shop.purchaseMode) {
            shop.purchaseMode = true;
            shop.quantity = 1;
            return;
        }
        // Cleared before sending, so the next press opens the prompt again instead of resending.
        shop.purchaseMode = false;
        GameCanvas.showCancelDialog(Strings.waitMessage());
        if (currency == 1) {
            new BuyAction(new ItemOptions(shop, null, null)).perform();
        } else {
            // The id goes out as a signed byte, so only ids 0..127 arrive unchanged.
            Profile.getInstance().trade((byte) shop.currentItem().itemId, currency, (byte) -1);
        }
    }
}
