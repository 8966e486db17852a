/*
 * Builds the item grid's popup menu and opens it in the scroll menu at index 0. The menu holds the
 * screen's use button, then three entries for the menu, drill and item picking, each bound to this
 * command or the screen.
 */
package app.game;

import game.selnoVo.GameCanvas;

import java.util.Vector;

public final class MenuCommand implements Callback {

    final ItemGridScreen screen;

    MenuCommand(ItemGridScreen screen) {
        this.screen = screen;
    }
    public final void run() {
        Vector menu;
        (menu = new Vector()).addElement(this.screen.useButton);
        menu.addElement(new MenuItem(TextStrings.getMenuLabel(), new SelectMenuAction(this)));
        menu.addElement(new MenuItem(TextStrings.drillLabel(), new OpenDrillAction(this.screen)));
        menu.addElement(new MenuItem(TextStrings.selectLabel(), new PickItemsAction(this.screen)));
        GameCanvas.scrollMenu.setItems(menu, 0);
    }
}
