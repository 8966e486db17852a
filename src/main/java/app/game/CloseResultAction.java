package app.game;

import game.selnoVo.GameCanvas;

public final class CloseResultAction implements Callback {
   private ScrollMenu menu;

   CloseResultAction(ScrollMenu menu) {
      this.menu = menu;
   }

   /**
    * Closes the given menu and also hides the shared scroll menu.
    */
   public final void run() {
      this.menu.close();
      GameCanvas.scrollMenu.visible = false;
   }
}
