package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The inventory menu's items entry: the item picker over the owned items, headed by the selected
 * one.
 */
public final class ItemsMenuAction implements Callback {
    private final ShowMenuAction menu;

    ItemsMenuAction(ShowMenuAction menu) {
        this.menu = menu;
    }

    public final void perform() {
        // Collects the ids of every owned item. The picker is limited to exactly these.
        Vector items = ImageBank2.itemList;
        int[] ids = new int[items.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Skill) items.elementAt(i)).itemId;
        }
        ItemGridMenu picker = new ItemGridMenu();
        picker.setFilter(ids);
        picker.open(menu.grid.selectedItem());
        GameCanvas.activeDialog = picker;
    }
}
