/*
 * Cancels a pending drill confirmation: clears the flag, resets the confirm dialog and rebuilds
 * the page's buttons.
 */
package app.game;

public final class DismissDrillAction implements Callback {
   private DrillPage panel;

   DismissDrillAction(DrillPage panel) {
      this.panel = panel;
   }

   public final void run() {
      DrillPage.setConfirming(this.panel, false);
      DrillPage.getConfirmDialog(this.panel).reset();
      DrillPage.refreshButtonsOf(this.panel);
   }
}
