/*
 * Builds and shows the inventory's side menu when run. Its entries act on the owning
 * InventoryScreen and on that screen's current selection.
 */
package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

   public final class ShowMenuAction implements Action {
      final InventoryScreen owner;

      ShowMenuAction(InventoryScreen owner) {
         this.owner = owner;
      }

      /**
       * Punch button first, then the selected item's entries and the close entry; punchButton is
       * assigned in refreshItems, which also builds this action.
       */
      public final void run() {
         Vector entries;
         (entries = new Vector()).addElement(this.owner.punchButton);
         ItemHolder holder = new ItemHolder();
         // Item entries appear only when selectedItem returns an item, which means the list is not
         // empty; they share one holder carrying that item.
         if ((holder.item = this.owner.selectedItem()) != null) {
            entries.addElement(new Button(Strings.useItemLabel(), new UseItemAction(new ItemMenu(this.owner))));
            entries.addElement(new Button(Strings.askLabel(), new OpenItemAction(holder)));
            entries.addElement(new Button(Strings.detail(), new ShowDetailAction(holder)));
            entries.addElement(new Button(Strings.pickLabel(), new PickItemsAction(holder)));
         }
         // The refresh and close entries are added in every case.
         entries.addElement(new Button(Strings.refreshLabel(), new RefreshAction(OwnedItems.instance)));
         entries.addElement(new Button(Strings.closeMenuLabel(), new MenuOptionAction(this)));
         MainCanvas.sideMenu.show(entries, 0);
      }
   }
