package app.game2;

import java.util.Vector;

import game.selnoVo4.GameCanvas;

/**
 * The shop's menu soft key: its three commands in the sub-menu.
 */
public final class MenuAction implements Callback {
    private final MenuItem[] items;

    MenuAction(Achievements shop, MenuItem first, MenuItem second, MenuItem third) {
        this.items = new MenuItem[]{first, second, third};
    }

    public final void perform() {
        Vector list = new Vector();
        for (int i = 0; i < items.length; i++) {
            list.addElement(items[i]);
        }
        GameCanvas.subMenu.show(list, 0);
    }
}
