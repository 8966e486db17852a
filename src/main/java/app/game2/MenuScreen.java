package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Yes to leaving the stage: back to the home screen.
 */
public final class MenuScreen implements Callback {
    public final void perform() {
        // The dialog is closed first, so it is not left over the home screen.
        GameCanvas.closeDialog();
        Screens.main.show();
    }
}
