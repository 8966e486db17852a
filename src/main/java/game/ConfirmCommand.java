/*
 * Action whose run calls confirm on the ItemSelectScreen it was built with; the byte argument is
 * not read.
 */
package game;

public final class ConfirmCommand implements Action {
   private final ItemSelectScreen menu;

   private ConfirmCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      this.menu.confirm();
   }

   ConfirmCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
