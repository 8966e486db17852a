/*
 * The action keeps no state and only asks the canvas to close its dialog.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Cancels the register form.
 */
public final class SearchDoneAction implements Callback {
    public final void perform() {
        GameCanvas.closeDialog();
    }
}
