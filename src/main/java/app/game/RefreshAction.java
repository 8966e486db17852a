/*
 * Callback that only hides the canvas's current dialog.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class RefreshAction implements Callback {
    RefreshAction() {
    }

    public final void run() {
        GameCanvas.hideDialog();
    }
}
