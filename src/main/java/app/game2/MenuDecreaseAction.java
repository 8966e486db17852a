/*
 * Soft-key callback that lowers the count in its ItemGridMenu's quantity popup by one.
 */
package app.game2;

public final class MenuDecreaseAction implements Callback {
   private final ItemGridMenu menu;

   MenuDecreaseAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
      this.menu.decreasePopup();
   }
}
