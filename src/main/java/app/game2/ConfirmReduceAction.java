package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * OK to an error of the inventory: the dialog closes and the quantity prompt with it.
 */
public final class ConfirmReduceAction implements Callback {
    private final ItemGridScreen grid;

    ConfirmReduceAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        // Closing the dialog alone would leave the grid in quantity mode.
        GameCanvas.closeDialog();
        grid.inQuantityMode = false;
    }
}
