/*
 * Marks or unmarks the owner's selected item. Items with more than one unit open the quantity
 * dialog at amount 1 and stay marked, while single items flip their mark. Nothing happens while
 * the dialog is already open or the list is empty.
 */
package album;

public final class ToggleSelectAction implements Action {
   private final InventoryScreen owner;

   ToggleSelectAction(InventoryScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      if(!this.owner.showingQuantityDialog) {
         if(!this.owner.items.isEmpty()) {
            Equipment item;
            if((item = this.owner.selectedItem()) != null) {
               item.selectedCount = 1;
               boolean selected;
               if(item.quantity > 1) {
                  this.owner.showingQuantityDialog = true;
                  this.owner.selectedQuantity = 1;
                  selected = true;
               } else {
                  selected = !item.selected;
               }

               item.selected = selected;
            }
         }
      }
   }
}
