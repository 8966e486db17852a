/*
 * On run, shows a cancel-style confirmation dialog, then passes the held item's name to
 * SoundPlayer.sendName.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class SellAction implements Action {
    private ItemDetailHolder holder;

    SellAction(ItemDetailHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        MainCanvas.showCancelDialog(Strings.confirmText());
        SoundPlayer.getInstance().sendName(holder.item.name);
    }
}
