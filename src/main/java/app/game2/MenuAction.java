/*
 * Soft-key callback that opens the canvas's sub-menu listing whichever of its three given commands
 * are present, in the order they were passed.
 */
package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * A menu soft key: its commands (the ones given) in the sub-menu.
 */
public final class MenuAction implements Callback {
    private final MenuItem[] items;

    MenuAction(Achievements shop, MenuItem first, MenuItem second, MenuItem third) {
        this.items = new MenuItem[]{first, second, third};
    }

    public final void perform() {
        Vector list = new Vector();
        for (int i = 0; i < items.length; i++) {
            // Null commands are skipped, so a key built with fewer commands shows a shorter list.
            if (items[i] != null) {
                list.addElement(items[i]);
            }
        }
        GameCanvas.subMenu.show(list, 0);
    }
}
