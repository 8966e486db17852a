package app.game;

import game.selnoVo.GameCanvas;

public final class CloseResultAction implements Callback {
   private ScrollMenu action;

   CloseResultAction(ScrollMenu action) {
      this.action = action;
   }

   /**
    * Closes the given menu and also hides the shared scroll menu.
    */
   public final void run() {
      this.action.close();
      GameCanvas.scrollMenu.visible = false;
   }
}
