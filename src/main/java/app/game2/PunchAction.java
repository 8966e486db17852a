package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Slot punching for the inventory's selected item: opens the punch dialog and asks the server for
 * its costs (28).
 */
public final class PunchAction implements Callback {
    private final ItemGridScreen grid;

    PunchAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        Skill item = grid.selectedItem();
        // With no selection, neither the dialog nor the cost request happens.
        if (item == null) {
            return;
        }
        // The dialog gets the item before it is shown and before the cost request goes out.
        SlotUnlockScreen.instance.setBoard(item);
        GameCanvas.activeDialog = SlotUnlockScreen.instance;
        Profile.getInstance().openPunch(item.key);
    }
}
