/*
 * Action that, when run, calls MainCanvas.clearDialog without touching its ItemSelectScreen; the
 * screen wires it to the close button.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class UseItemCommand implements Action {
   private final ItemSelectScreen menu;

   private UseItemCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      MainCanvas.clearDialog();
   }

   UseItemCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
