package game;

import game.selnoVo2.MainCanvas;

/**
 * Buys the selected equipment for its second price (currency 1).
 */
public final class OpenDetailAction implements Action {
    private final ItemListView view;

    OpenDetailAction(ItemListView view) {
        this.view = view;
    }

    public final void run() {
        // The dialog is shown first; then 1, the second currency, goes out with the item's code.
        MainCanvas.showOkDialog(Strings.confirmText());
        SoundPlayer.getInstance().send((byte) 1, view.getSelectedItem().code);
    }
}
