package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Buy in the equipment shop with the price (currency 0, xu) or the sell price (1, luong) (21).
 */
public final class EquipBuyAction implements Action4 {
	private final Timer shop;
	private final byte currency;

	EquipBuyAction(Timer shop, byte currency) {
		this.shop = shop;
		this.currency = currency;
	}

	public final void execute() {
		GameCanvas.showCancel(Strings.pleaseWait());
		// Buys the shop's selected item; the currency byte goes out as given.
		Network.getInstance().buyEquip(currency, shop.getSelectedItem().itemId);
	}
}
