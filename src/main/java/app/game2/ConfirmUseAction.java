package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Yes to using the selected item: the request goes to the server.
 */
public final class ConfirmUseAction implements Callback {
    private final ItemGridScreen grid;

    ConfirmUseAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        Skill item = grid.selectedItem();
        if (item != null) {
            Profile.getInstance().sendItemRequest((byte) 1, (byte) 0, item.key);
        }
    }
}
