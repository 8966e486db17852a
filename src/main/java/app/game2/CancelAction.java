package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * No to using the item: the choices are dropped.
 */
public final class CancelAction implements Callback {
    private final ItemGridScreen grid;

    CancelAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        // The dialog closes before the counts are reset.
        GameCanvas.closeDialog();
        grid.resetCounts();
    }
}
