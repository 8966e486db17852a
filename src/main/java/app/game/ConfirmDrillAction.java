/*
 * Puts its drill page into the confirming state so the button rebuild offers confirm and cancel.
 */
package app.game;

public final class ConfirmDrillAction implements Callback {
   private DrillPage panel;

   ConfirmDrillAction(DrillPage panel) {
      this.panel = panel;
   }

   public final void run() {
      DrillPage.setConfirming(this.panel, true);
      DrillPage.refreshButtonsOf(this.panel);
   }
}
