/*
 * On run, shows an OK confirmation dialog, then sends byte 0 with the code of the item selected in
 * the holder's view through SoundPlayer.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class BuyAction implements Action {
    private ItemListHolder holder;

    BuyAction(ItemListHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        MainCanvas.showOkDialog(Strings.confirmText());
        SoundPlayer.getInstance().send((byte) 0, holder.view.getSelectedItem().code);
    }
}
