package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

/**
 * The options of an item shop item that has some: its commands in a menu.
 */
public final class ItemOptionsAction implements Action {
    private final ItemScreen screen;
    private final Command[] commands;

    ItemOptionsAction(ItemScreen screen, Command menu, Command use, Command describe) {
        this.screen = screen;
        this.commands = new Command[]{menu, use, describe};
    }

    public final void run() {
        Vector entries = new Vector();
        for (int i = 0; i < commands.length; i++) {
            entries.addElement(commands[i]);
        }
        screen.confirming = false;
        MainCanvas.scrollMenu.show(entries, 0);
    }
}
