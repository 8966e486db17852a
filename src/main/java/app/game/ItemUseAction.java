/*
 * Callback that sends an item action for the owner menu's selected item, its id narrowed to a
 * byte.
 */
package app.game;

public final class ItemUseAction implements Callback {
    private ItemMenu2 owner;

    ItemUseAction(ItemMenu2 ownerMenu) {
        owner = ownerMenu;
    }

    public final void run() {
        NetworkService.getInstance().sendItemAction((byte) owner.panel.getSelectedItem().id, (byte) 1, (byte) -1);
    }
}
