/*
 * Closes the active dialog by clearing it on the main canvas.
 */
package game;

import game.selnoVo2.MainCanvas;

public final class DismissAction implements Action {

    DismissAction() {
    }

    public final void run() {
        MainCanvas.clearDialog();
    }
}
