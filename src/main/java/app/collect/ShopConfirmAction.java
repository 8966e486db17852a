package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * OK of the shop warning: closes it.
 */
public final class ShopConfirmAction implements Action4 {
	ShopConfirmAction() {
	}

	public final void execute() {
		GameCanvas.hideDialog();
	}
}
