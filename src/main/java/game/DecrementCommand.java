/*
 * Action whose run calls decrement on the ItemSelectScreen it was built with, lowering the dialog
 * amount.
 */
package game;

public final class DecrementCommand implements Action {
   private final ItemSelectScreen menu;

   private DecrementCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      this.menu.decrement();
   }

   DecrementCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
