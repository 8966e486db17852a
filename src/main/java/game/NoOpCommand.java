/*
 * Action that holds an ItemSelectScreen but does nothing when run; the screen uses it for its
 * title button.
 */
package game;

public final class NoOpCommand implements Action {
   private final ItemSelectScreen menu;

   private NoOpCommand(ItemSelectScreen menu) {
      this.menu = menu;
   }

   public final void run() {
   }

   NoOpCommand(ItemSelectScreen menu, byte ignored) {
      this(menu);
   }
}
