/*
 * Accepts using the inventory item and runs the use action.
 */
package game;

import game.selnoVo2.MainCanvas;

/**
 * Yes to using the inventory's selected item.
 */
public final class ConfirmOkAction implements Action {
    private final ItemGridScreen screen;

    ConfirmOkAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MainCanvas.clearDialog();
        // The dialog is cleared first, so the use action starts with no confirmation showing.
        new UseItemAction(new ItemActionDialog(screen)).run();
    }
}
