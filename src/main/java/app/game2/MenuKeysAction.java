/*
 * Soft-key callback for the grid menu's close key; it asks GameCanvas to close the open dialog.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class MenuKeysAction implements Callback {
   private final ItemGridMenu menu;

   MenuKeysAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
      GameCanvas.closeDialog();
   }
}
