package album;

import game.selnoVo3.MainCanvas;

/**
 * Buy with xu in the equipment shop: asks first, then PurchaseAction sends it.
 */
public final class EquipAction implements Action {

	final Camera camera;

	EquipAction(Camera camera) {
		this.camera = camera;
	}

	public final void run() {
		// Nothing is bought until the choice is confirmed; PurchaseAction then sends the purchase.
		MainCanvas.showChoice(Strings.getBuyXuCaption() + "?", new PurchaseAction(this));
	}
}
