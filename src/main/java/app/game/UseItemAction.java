/*
 * Callback that shows a wait message, then sends an item request with byte 0 and the id of the
 * shop screen's selected item.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class UseItemAction implements Callback {

    private ShopPrompt owner;

    UseItemAction(ShopPrompt owner) {
        this.owner = owner;
    }

    public final void run() {
        GameCanvas.showInfo(TextStrings.waitMessage());
        NetworkService.getInstance().sendItemRequest((byte) 0, this.owner.screen.getSelectedItem().id);
    }
}
