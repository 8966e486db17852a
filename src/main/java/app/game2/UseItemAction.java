/*
 * Sends an item request carrying the id of the item selected in the owner menu's grid.
 */
package app.game2;

/**
 * Action: use a selected item.
 */
public final class UseItemAction implements Callback {
   private Menu owner;

   UseItemAction(Menu owner) {
      this.owner = owner;
   }

   public final void perform() {
      Profile.getInstance().sendItemRequest((byte)1, (byte)0, this.owner.itemGrid.selectedItem().id);
   }
}
