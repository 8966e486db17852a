/*
 * Shows the two commands it holds in the shared scroll menu, with the first one on top and
 * selected.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

/**
 * A menu of two commands (buying in either currency).
 */
public final class OpenMenuAction implements Action {
    private final Command first;
    private final Command second;

    OpenMenuAction(Command first, Command second) {
        this.first = first;
        this.second = second;
    }

    public final void run() {
        // A new Vector is built on each run, because show keeps the Vector it is given as the
        // menu's items.
        Vector entries = new Vector();
        entries.addElement(first);
        entries.addElement(second);
        MainCanvas.scrollMenu.show(entries, 0);
    }
}
