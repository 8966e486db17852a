package game;

/**
 * The inventory whose selected item an action uses.
 */
public final class ItemActionDialog {
    /**
     * Fixed when made; actions read its current selection when they run.
     */
    final ItemGridScreen itemScreen;

    ItemActionDialog(ItemGridScreen itemScreen) {
        this.itemScreen = itemScreen;
    }
}
