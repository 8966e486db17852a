package album;

import game.selnoVo3.MainCanvas;

import java.util.Vector;

   public final class ShowMenuAction implements Action {
      final InventoryScreen owner;

      ShowMenuAction(InventoryScreen owner) {
         this.owner = owner;
      }

      /**
       * Trade button first, then the menu option; tradeAction is assigned in refreshItems, which
       * also builds this action.
       */
      public final void run() {
         Vector entries;
         (entries = new Vector()).addElement(this.owner.tradeAction);
         entries.addElement(new Button(Strings.menuOptionLabel(), new MenuOptionAction(this)));
         MainCanvas.sideMenu.show(entries, 0);
      }
   }
