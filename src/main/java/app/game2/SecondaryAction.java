package app.game2;

/**
 * Closes the inventory: a quantity prompt first, else the screen.
 */
public final class SecondaryAction implements Callback {
    private final ItemGridScreen grid;

    SecondaryAction(ItemGridScreen grid) {
        this.grid = grid;
    }

    public final void perform() {
        // A close while the quantity prompt is open leaves only the prompt, and a second close
        // leaves the screen.
        if (grid.inQuantityMode) {
            grid.inQuantityMode = false;
        } else {
            Navigator.instance.back();
        }
    }
}
