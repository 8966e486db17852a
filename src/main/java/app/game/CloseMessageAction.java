/*
 * Dismisses the result message on its drill page, clearing the message box and rebuilding the soft
 * buttons.
 */
package app.game;

public final class CloseMessageAction implements Callback {
   private DrillPage panel;

   CloseMessageAction(DrillPage panel) {
      this.panel = panel;
   }

   public final void run() {
      DrillPage.setShowResult(this.panel, false);
      DrillPage.getMessageBox(this.panel).reset();
      DrillPage.refreshButtonsOf(this.panel);
   }
}
