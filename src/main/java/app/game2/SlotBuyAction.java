package app.game2;

import game.selnoVo4.TerrainMidlet;

/**
 * Checks coins, then quantity, then each item, stopping at the first shortfall with a message;
 * only when all pass does it send the purchase and start the animation.
 */
public final class SlotBuyAction implements Callback {
    private SlotUnlockScreen screen;
    SlotBuyAction(SlotUnlockScreen screen) { this.screen = screen; }
    public final void perform() {
        Skill b = this.screen.getBoard();
        if (b != null) {
            int coins = this.screen.getFeeCoins();
            int count = this.screen.getFeeItems();
            SlotItem[] itms = this.screen.getItems();
            // A zero fee skips its check.
            if (coins > 0 && TerrainMidlet.myInfo.coins < coins) {
                SlotUnlockScreen.setConfirmShown(this.screen, false);
                SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ xu!");
                SlotUnlockScreen.setResultShown(this.screen, true);
                SlotUnlockScreen.refreshPanel(this.screen);
                return;
            }
            if (count > 0 && TerrainMidlet.myInfo.gems < count) {
                SlotUnlockScreen.setConfirmShown(this.screen, false);
                SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ lượng!");
                SlotUnlockScreen.setResultShown(this.screen, true);
                SlotUnlockScreen.refreshPanel(this.screen);
                return;
            }
            // Item counts come from the owned entries, the same source the item row draws from.
            if (itms != null && itms.length > 0) {
                for (int n = 0; n < itms.length; n++) {
                    SlotItem it = itms[n];
                    int itId = it.getId();
                    int prov = SlotUnlockScreen.countItemOf(this.screen, itId);
                    if (prov < it.getCount()) {
                        SlotUnlockScreen.setConfirmShown(this.screen, false);
                        SlotUnlockScreen.getConfirmDialog(this.screen).clear();
                        SlotUnlockScreen.getMessageDialog(this.screen).setText("Không đủ " + it.getName() + "!");
                        SlotUnlockScreen.setResultShown(this.screen, true);
                        SlotUnlockScreen.refreshPanel(this.screen);
                        return;
                    }
                }
            }
            SlotUnlockScreen.getConfirmDialog(this.screen).clear();
            // The request goes out before the animation starts; its outcome comes back through
            // setResult.
            Profile.getInstance().purchaseBoard(b.id);
            SlotUnlockScreen.setConfirmShown(this.screen, false);
            this.screen.startAnimation();
        }
    }
}
