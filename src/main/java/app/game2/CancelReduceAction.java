package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Cancel to an error of the inventory: the dialog closes and the choices are dropped.
 */
public final class CancelReduceAction implements Callback {
    private final ItemGridScreen grid;

    CancelReduceAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        // Quantity mode is left before the counts are dropped.
        grid.inQuantityMode = false;
        grid.resetCounts();
    }
}
