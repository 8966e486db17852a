/*
 * Action that closes the current dialog through MainCanvas.clearDialog.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class CloseAction implements Action {
    public CloseAction() {
    }

    public final void run() {
        MainCanvas.clearDialog();
    }

    /**
     * The byte argument is ignored; it only delegates to the no-argument constructor.
     */
    CloseAction(byte marker) {
        this();
    }

}
