/*
 * Opens the item grid's popup menu. One entry is the grid's actionCommand, which reset creates, so
 * the grid must have been opened or reloaded first.
 */
package game;

import game.selnoVo2.MainCanvas;

import java.util.Vector;

public final class OpenMenuAction2
implements Action {
final ItemGridScreen screen;

OpenMenuAction2(ItemGridScreen screen) {
this.screen = screen;
}

/**
 * Shows the menu: use, the grid's sell command, then cancel.
 */
public final void run() {
Vector<Command> entries = new Vector<Command>();
entries.addElement(new Command(Strings.useLabel(), new UseSelectedAction(this.screen)));
entries.addElement(this.screen.actionCommand);
entries.addElement(new Command(Strings.cancelLabel(), new CloseMenuAction(this)));
MainCanvas.scrollMenu.show(entries, 0);
}

}
