package app.game2;

/**
 * Action: toggle the selected item.
 */
public final class ToggleItemAction implements Callback {
   private final ItemGridScreen menu;

   ToggleItemAction(ItemGridScreen menu) {
      this.menu = menu;
   }

   /**
    * Does nothing in quantity mode or on an empty list. Stacks above 1 open the quantity picker at
    * 1, and single items just toggle.
    */
   public final void perform() {
      if (!this.menu.inQuantityMode) {
         if (!this.menu.items.isEmpty()) {
            Skill item = this.menu.selectedItem();
            if (item == null) return;

            item.chosenAmount = 1;
            if (item.amount > 1) {
               this.menu.inQuantityMode = true;
               this.menu.quantity = 1;
               item.chosen = true;
            } else {
               item.chosen = !item.chosen;
            }
         }
      }
   }
}
