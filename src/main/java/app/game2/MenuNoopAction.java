/*
 * Soft-key callback for the grid menu's title key; pressing that key does nothing.
 */
package app.game2;

public final class MenuNoopAction implements Callback {
   private final ItemGridMenu menu;

   MenuNoopAction(ItemGridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void perform() {
   }
}
