/*
 * Action whose run calls openDialog on its ItemSelectScreen, opening the amount dialog for the
 * cursor item.
 */
package game;

public final class SelectCommand implements Action {
   private final ItemSelectScreen menu;

   private SelectCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      this.menu.openDialog();
   }

   SelectCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
