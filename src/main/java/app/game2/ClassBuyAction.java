package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Buys the selected item of the class-item shop with xu (currency 0, its price) or luong (1, its
 * sell price).
 */
public final class ClassBuyAction implements Callback {
    private final Quest shop;
    private final byte currency;

    ClassBuyAction(Quest shop, byte currency) {
        this.shop = shop;
        this.currency = currency;
    }

    public final void perform() {
        // The wait dialog opens before the request is sent. getSelectedItem() must return an item
        // here.
        GameCanvas.showCancelDialog(Strings.waitMessage());
        Profile.getInstance().buyEquip(currency, shop.getSelectedItem().itemId);
    }
}
