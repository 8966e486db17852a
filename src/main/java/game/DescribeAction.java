package game;

import game.selnoVo2.MainCanvas;

/**
 * Buys the item shop's item for xu: the first press opens the quantity picker, the second buys.
 */
public final class DescribeAction implements Action {
    private final ItemScreen screen;

    DescribeAction(ItemScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        buy(screen, (byte) 0);
    }

    /** Buys the current item in currency 0 (xu) or 1 (lượng), once its quantity is picked. */
    static void buy(ItemScreen screen, byte currency) {
        // The first press only opens the picker at quantity 1; the purchase waits for the second
        // press.
        if (!screen.confirming) {
            screen.confirming = true;
            screen.quantity = 1;
            return;
        }
        screen.confirming = false;
        MainCanvas.showCancelDialog(Strings.confirmText());
        if (currency == 1) {
            // A purchase in luong goes through SellAction2 instead of buyItem.
            new SellAction2(new ItemMenuAction(screen, null, null)).run();
        } else {
            // The item id is cast to a byte, so only ids from -128 to 127 keep their value.
            SoundPlayer.getInstance().buyItem((byte) screen.getCurrentItem().id, currency, (byte) -1);
        }
    }
}
