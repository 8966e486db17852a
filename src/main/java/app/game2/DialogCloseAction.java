/*
 * Hides the given submenu state, then clears the open flag on the shared GameCanvas submenu.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class DialogCloseAction implements Callback {
    private SubMenuState dialog;
    DialogCloseAction(SubMenuState dialog) { this.dialog = dialog; }
    public final void perform() {
        this.dialog.hide();
        GameCanvas.subMenu.open = false;
    }
}
