/*
 * Opens the shared scroll menu with the two buy commands it was given, first above second. Picking
 * an entry runs that command's own action.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

/**
 * The item shop's menu: buying in either currency.
 */
public final class ItemMenuAction implements Action {
    final ItemScreen screen;
    private final Command first;
    private final Command second;

    ItemMenuAction(ItemScreen screen, Command first, Command second) {
        this.screen = screen;
        this.first = first;
        this.second = second;
    }

    public final void run() {
        Vector entries = new Vector();
        entries.addElement(first);
        entries.addElement(second);
        // Index 0 highlights the first command each time the menu opens.
        MainCanvas.scrollMenu.show(entries, 0);
    }
}
