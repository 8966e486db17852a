/*
 * Shows a confirmation with the warning text; ShopConfirmAction runs on accept.
 */
package app.collect;

import app.collect.selnoVo.GameCanvas;

public final class ShowShopAction implements Action4 {
    ShowShopAction() {
    }

    public final void execute() {
        GameCanvas.showConfirm(Strings.warningText(), new ShopConfirmAction());
    }
}
