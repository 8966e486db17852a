/*
 * Runs the purchase step of the slot unlock screen and does nothing while the screen has no board.
 * Each failed check closes the confirm box, puts the shortfall text in the message box and shows
 * it, which leaves only an OK button. On success it sends the purchase with the board id and
 * starts the waiting animation; the screen's update applies the outcome once setResult supplies
 * it.
 */
package app.game2;

import game.selnoVo4.TerrainMidlet;

/**
 * Checks coins, then gems, then each item, stopping at the first shortfall with a message;
 * only when all pass does it send the purchase and start the animation.
 */
public final class SlotBuyAction implements Callback {
    private SlotUnlockScreen screen;
    SlotBuyAction(SlotUnlockScreen screen) { this.screen = screen; }
    public final void perform() {
        Skill board = this.screen.getBoard();
        if (board != null) {
            int coins = this.screen.getFeeCoins();
            int gems = this.screen.getFeeGems();
            SlotItem[] items = this.screen.getItems();
            // A fee of zero skips its check; for example, a fee of 500 against 300 owned coins
            // stops here.
            if (coins > 0 && TerrainMidlet.myInfo.coins < coins) {
                SlotUnlockScreen.setConfirmShown(this.screen, false);
                SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ xu!");
                SlotUnlockScreen.setResultShown(this.screen, true);
                SlotUnlockScreen.refreshPanel(this.screen);
                return;
            }
            if (gems > 0 && TerrainMidlet.myInfo.gems < gems) {
                SlotUnlockScreen.setConfirmShown(this.screen, false);
                SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ lượng!");
                SlotUnlockScreen.setResultShown(this.screen, true);
                SlotUnlockScreen.refreshPanel(this.screen);
                return;
            }
            // Each requirement is compared with the count of the first owned matching entry; for
            // example, needing 2 and owning 1 stops at that item and names it in the message.
            if (items != null && items.length > 0) {
                for (int n = 0; n < items.length; n++) {
                    SlotItem item = items[n];
                    int owned = SlotUnlockScreen.countItemOf(this.screen, item.getId());
                    if (owned < item.getCount()) {
                        SlotUnlockScreen.setConfirmShown(this.screen, false);
                        SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                        SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ " + item.getName() + "!");
                        SlotUnlockScreen.setResultShown(this.screen, true);
                        SlotUnlockScreen.refreshPanel(this.screen);
                        return;
                    }
                }
            }
            // Nothing is deducted locally here; startAnimation hides every button until an outcome
            // has arrived and the animation has run its minimum length.
            SlotUnlockScreen.getConfirmDialog(this.screen).clear();
            Profile.getInstance().purchaseBoard(board.id);
            SlotUnlockScreen.setConfirmShown(this.screen, false);
            this.screen.startAnimation();
        }
    }
}
