package app.game;

import game.selnoVo.GameCanvas;

public final class CloseResultAction implements Callback {
   private ScrollMenu action;

   CloseResultAction(ScrollMenu action) {
      this.action = action;
   }

   /**
    * Closes the given menu and also clears the shared scroll menu's active flag.
    */
   public final void run() {
      this.action.close();
      GameCanvas.scrollMenu.active = false;
   }
}
