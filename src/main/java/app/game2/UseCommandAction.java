/*
 * Asks for confirmation before using the grid's selected item.
 */
package app.game2;

/**
 * Asks whether to use the selected item.
 */
public final class UseCommandAction implements Callback {
    private final ItemGridScreen grid;

    UseCommandAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        Skill item = grid.selectedItem();
        // Does nothing when no item is selected.
        if (item != null) {
            grid.showConfirm(Strings.useLabel() + " " + item.name + "?");
        }
    }
}
