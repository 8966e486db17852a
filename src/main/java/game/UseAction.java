package game;

/**
 * Buys the item shop's item for lượng: the first press opens the quantity picker, the second buys.
 */
public final class UseAction implements Action {
    private final ItemScreen screen;

    UseAction(ItemScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Passes currency byte 1; DescribeAction.buy chooses between the picker and the purchase.
        DescribeAction.buy(screen, (byte) 1);
    }
}
