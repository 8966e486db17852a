package app.game2;

/**
 * The inventory menu's items entry: opens the item shop.
 */
public final class ItemsMenuAction implements Callback {
    private final ShowMenuAction menu;

    ItemsMenuAction(ShowMenuAction menu) {
        this.menu = menu;
    }

    public final void perform() {
        Profile.getInstance().openList((byte) 0);
    }
}
