/*
 * Soft-key callback that opens the count popup for the item under its ItemGridMenu's cursor.
 */
package app.game2;

public final class MenuOpenAction implements Callback {
   private final ItemGridMenu menu;

   MenuOpenAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
      this.menu.openPopup();
   }
}
