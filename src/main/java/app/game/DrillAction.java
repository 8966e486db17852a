/*
 * Runs when the player confirms a drill. It checks xu, then luong, then each item requirement
 * against what is owned, and stops at the first shortfall with a message. Only when every check
 * passes does it send the start request and switch the page into its drilling animation.
 */
package app.game;

import game.selnoVo.TerrainMidlet;

public final class DrillAction implements Callback {
   private DrillPage panel;

   DrillAction(DrillPage panel) {
      this.panel = panel;
   }

   public final void run() {
      Skill well = this.panel.getWell();
      // With no well set the action does nothing.
      if (well != null) {
         int cashCost = this.panel.getCashCost();
         int gemCost = this.panel.getGemCost();
         DrillRequirement[] requirements = this.panel.getRequirements();
         // A cost of zero skips that check. Each failure path drops the confirm state and sets
         // showResult, so the button rebuild shows only OK.
         if (cashCost > 0 && TerrainMidlet.myInfo.xu < cashCost) {
            DrillPage.setConfirming(this.panel, false);
            DrillPage.getConfirmDialog(this.panel).reset();
            DrillPage.getMessageBox(this.panel).show("Không đủ xu!");
            DrillPage.setShowResult(this.panel, true);
            DrillPage.refreshButtonsOf(this.panel);
         } else if (gemCost > 0 && TerrainMidlet.myInfo.luong < gemCost) {
            DrillPage.setConfirming(this.panel, false);
            DrillPage.getConfirmDialog(this.panel).reset();
            DrillPage.getMessageBox(this.panel).show("Không đủ lượng!");
            DrillPage.setShowResult(this.panel, true);
            DrillPage.refreshButtonsOf(this.panel);
         } else {
            if (requirements != null && requirements.length > 0) {
               for(int i = 0; i < requirements.length; ++i) {
                  DrillRequirement requirement = requirements[i];
                  int itemId = requirement.getItemId();
                  int owned = DrillPage.countOwnedOf(this.panel, itemId);
                  // Counts come from the same owned-item scan the page uses for its labels; owning
                  // 1 of 2 needed stops here, naming that item.
                  if (owned < requirement.getRequiredCount()) {
                     DrillPage.setConfirming(this.panel, false);
                     DrillPage.getConfirmDialog(this.panel).reset();
                     DrillPage.getMessageBox(this.panel).show("Không đủ " + requirement.getItemName() + "!");
                     DrillPage.setShowResult(this.panel, true);
                     DrillPage.refreshButtonsOf(this.panel);
                     return;
                  }
               }
            }

            // The start request goes out before startDrill; the outcome arrives later through
            // setDrillResult.
            DrillPage.getConfirmDialog(this.panel).reset();
            NetworkService.getInstance().sendDrillStart(well.id);
            DrillPage.setConfirming(this.panel, false);
            this.panel.startDrill();
         }
      }
   }
}
