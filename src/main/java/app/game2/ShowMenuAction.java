package app.game2;

import game.selnoVo4.GameCanvas;

import java.util.Vector;

/**
 * Action: show the item menu.
 */
public final class ShowMenuAction implements Callback {
   final ItemGridScreen grid;

   ShowMenuAction(ItemGridScreen grid) {
      this.grid = grid;
   }

   /**
    * Lists the grid's use command, an items entry and slot punching. useCommand is only set by
    * reloadItems, so the grid must have been opened first.
    */
   public final void perform() {
      Vector options = new Vector();
      options.addElement(this.grid.useCommand);
      options.addElement(new MenuItem(Strings.itemsLabel(), new ItemsMenuAction(this)));
      options.addElement(new MenuItem(Strings.punchLabel(), new PunchAction(this.grid)));
      GameCanvas.subMenu.show(options, 0);
   }
}
