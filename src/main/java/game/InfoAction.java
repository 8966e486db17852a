package game;

/**
 * Back in the item shop: closes the quantity picker, else goes back to the screen the shop was
 * opened from.
 */
public final class InfoAction implements Action {
    private final ItemScreen screen;

    InfoAction(ItemScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // One press closes the picker only; a second press leaves the shop.
        if (screen.confirming) {
            screen.confirming = false;
        } else {
            screen.parent.reload();
        }
    }
}
