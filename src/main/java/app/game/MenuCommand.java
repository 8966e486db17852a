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
        GameCanvas.scrollMenu.setItems(menu, 0);
    }
}
