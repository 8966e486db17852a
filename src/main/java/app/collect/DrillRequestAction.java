/*
 * Handles the yes answer to the drill prompt. It checks the player's gold, then gems, then each
 * material against the screen's costs; on the first shortfall it swaps the confirm dialog for a
 * result message and returns. When every check passes, it clears the dialog, sends the start
 * request for the item and starts the screen's wait animation. The screen then waits for a result
 * from finishDrilling. With no item, nothing happens.
 */
package app.collect;

import app.collect.selnoVo.TerrainMidlet;

public final class DrillRequestAction implements Action4 {
    private SlotDrillScreen screen;
    DrillRequestAction(SlotDrillScreen screen) { this.screen = screen; }
    public void execute() {
        Icon item = screen.getItem();
        if (item != null) {
            // Client-side validation before sending
            int goldCost = screen.getGoldCost();
            int gemCost = screen.getGemCost();
            Requirement[] reqs = screen.getRequirements();
            
            // Check if player has enough gold
            if (goldCost > 0 && TerrainMidlet.myInfo.gold < goldCost) {
                // Not enough gold
                SlotDrillScreen.setConfirming(screen, false);
                // The confirm flag and dialog are cleared before the result is shown, so the two
                // dialogs are never painted together; the rebuild then shows only the OK button.
                SlotDrillScreen.getConfirmDialog(screen).clear();
                SlotDrillScreen.getResultDialog(screen).setText("Kh\u00f4ng \u0111\u1ee7 xu!");
                SlotDrillScreen.setShowResult(screen, true);
                SlotDrillScreen.refreshButtonsOf(screen);
                return;
            }
            
            // Check if player has enough gems
            if (gemCost > 0 && TerrainMidlet.myInfo.gems < gemCost) {
                // Not enough gems
                SlotDrillScreen.setConfirming(screen, false);
                SlotDrillScreen.getConfirmDialog(screen).clear();
                SlotDrillScreen.getResultDialog(screen).setText("Kh\u00f4ng \u0111\u1ee7 l\u01b0\u1ee3ng!");
                SlotDrillScreen.setShowResult(screen, true);
                SlotDrillScreen.refreshButtonsOf(screen);
                return;
            }
            
            // Check if player has enough materials
            if (reqs != null && reqs.length > 0) {
                // Checks run in array order and stop at the first material that is short. For
                // example, needing 3 with 2 owned fails with that requirement's name. A null or
                // empty array skips this loop.
                for (int i = 0; i < reqs.length; i++) {
                    Requirement req = reqs[i];
                    int typeId = req.getId();
                    int needed = req.getCount();
                    // Owned counts come from the first matching owned entry in the item list, or 0
                    // when there is none.
                    int owned = SlotDrillScreen.countOwnedFor(screen, typeId);
                    if (owned < needed) {
                        // Not enough materials
                        SlotDrillScreen.setConfirming(screen, false);
                        SlotDrillScreen.getConfirmDialog(screen).clear();
                        SlotDrillScreen.getResultDialog(screen).setText("Kh\u00f4ng \u0111\u1ee7 " + req.getName() + "!");
                        SlotDrillScreen.setShowResult(screen, true);
                        SlotDrillScreen.refreshButtonsOf(screen);
                        return;
                    }
                }
            }
            
            // Close confirmDialog first
            SlotDrillScreen.getConfirmDialog(screen).clear();
            // Send the drill request for this item
            Network.instance().sendStartDrill(item.id);
            // Confirming is cleared before startDrilling, whose button rebuild then hides every
            // button while waiting.
            SlotDrillScreen.setConfirming(screen, false);
            // Start animation immediately
            screen.startDrilling();
        }
    }
}
