/*
 * Action whose run calls increment on the ItemSelectScreen it was built with, raising the dialog
 * amount.
 */
package game;

public final class IncrementCommand implements Action {
   private final ItemSelectScreen menu;

   private IncrementCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
      this.menu.increment();
   }

   IncrementCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
