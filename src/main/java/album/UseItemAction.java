package album;

public final class UseItemAction implements Action {
   private ItemMenu owner;

   UseItemAction(ItemMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      // Sends the key of the item currently selected in the owner's inventory.
      NetClient.getInstance().useItem((byte)1, (byte)0, this.owner.inventory.selectedItem().key);
   }
}
