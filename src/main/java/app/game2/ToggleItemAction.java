/*
 * Toggles the grid's selected item: single items flip their picked flag, while stacks enter
 * quantity mode with one picked. Nothing happens during quantity mode or when the grid is empty.
 */
package app.game2;

/**
 * Action: toggle the selected item.
 */
public final class ToggleItemAction implements Callback {
   private final ItemGridScreen grid;

   ToggleItemAction(ItemGridScreen grid) {
      this.grid = grid;
   }

   public final void perform() {
      if (!this.grid.inQuantityMode) {
         if (!this.grid.items.isEmpty()) {
            Skill item = this.grid.selectedItem();
            if (item == null) return;

            item.chosenAmount = 1;
            if (item.amount > 1) {
               this.grid.inQuantityMode = true;
               this.grid.quantity = 1;
               item.chosen = true;
            } else {
               item.chosen = !item.chosen;
            }
         }
      }
   }
}
