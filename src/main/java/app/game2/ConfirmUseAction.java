package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Yes to using the selected item: UseItemAction sends it to the server.
 */
public final class ConfirmUseAction implements Callback {
    private final ItemGridScreen grid;

    ConfirmUseAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        // The dialog closes either way. With no item selected, nothing is sent.
        if (grid.selectedItem() != null) {
            new UseItemAction(new Menu(grid)).perform();
        }
    }
}
