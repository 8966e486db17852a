/*
 * Declines using the inventory item: closes the dialog and clears the grid's selections.
 */
package game;

import game.selnoVo2.MainCanvas;

/**
 * No to using the inventory's selected item.
 */
public final class ConfirmCancelAction implements Action {
    private final ItemGridScreen screen;

    ConfirmCancelAction(ItemGridScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // The dialog is closed before the selections are cleared.
        MainCanvas.clearDialog();
        screen.clearSelections();
    }
}
