/*
 * Clears confirmation on the shared drill page instance, then hides the canvas dialog.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class BackAction2 implements Callback {
   public final void run() {
      DrillPage.setConfirming(DrillPage.instance, false);
      DrillPage.getConfirmDialog(DrillPage.instance).reset();
      GameCanvas.hideDialog();
   }
}
