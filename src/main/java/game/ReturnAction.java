/*
 * Action that closes the current dialog through MainCanvas.clearDialog. Its byte argument is
 * ignored.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class ReturnAction implements Action {
    private ReturnAction() {
    }

    public final void run() {
        MainCanvas.clearDialog();
    }

    ReturnAction(byte ignored) {
        this();
    }
}
