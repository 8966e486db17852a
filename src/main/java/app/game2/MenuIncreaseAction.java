/*
 * Soft-key callback that raises the count in its ItemGridMenu's quantity popup, within the popup's
 * limit.
 */
package app.game2;

public final class MenuIncreaseAction implements Callback {
   private final ItemGridMenu menu;

   MenuIncreaseAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
      this.menu.increasePopup();
   }
}
