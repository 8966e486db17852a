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
Vector<Command> vector = new Vector<Command>();
vector.addElement(new Command(Strings.useLabel(), new UseSelectedAction(this.screen)));
vector.addElement(this.screen.actionCommand);
vector.addElement(new Command(Strings.cancelLabel(), new CloseMenuAction(this)));
MainCanvas.scrollMenu.show(vector, 0);
}

}
