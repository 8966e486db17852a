/*
 * Callback that shows a wait dialog with cancel, then sends a name request for the owner's item.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class SellItemAction implements Callback {

    private Owner owner;

    SellItemAction(Owner owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.showCancelDialog(TextStrings.waitMessage());
        NetworkService.getInstance().sendNameRequest(this.owner.item.name);
    }
}
