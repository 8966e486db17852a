/*
 * Hides the scrolling menu. The opener is kept but not read.
 */
package game;

import game.selnoVo2.MainCanvas;

/**
 * Cancel in the inventory's menu.
 */
public final class CloseMenuAction implements Action {
    private final OpenMenuAction2 opener;

    CloseMenuAction(OpenMenuAction2 opener) {
        this.opener = opener;
    }

    public final void run() {
        MainCanvas.scrollMenu.visible = false;
    }
}
