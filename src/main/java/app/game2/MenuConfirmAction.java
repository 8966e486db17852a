/*
 * Soft-key callback that confirms the count popup of the ItemGridMenu it was built with.
 */
package app.game2;

public final class MenuConfirmAction implements Callback {
   private final ItemGridMenu menu;

   MenuConfirmAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
      this.menu.confirmPopup();
   }
}
