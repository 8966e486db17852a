package app.game2;

/**
 * A menu over the inventory grid.
 */
public final class Menu {
    public ItemGridScreen itemGrid;

    /**
     * The grid is kept as given. Since the field is public, it can be replaced later.
     */
    public Menu(ItemGridScreen itemGrid) {
        this.itemGrid = itemGrid;
    }
}
