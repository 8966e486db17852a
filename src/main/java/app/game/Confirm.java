/*
 * Callback that hides the canvas dialog when run; the byte constructor argument is ignored.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class Confirm implements Callback {
    private Confirm() {
    }

    @Override
    public final void run() {
        GameCanvas.hideDialog();
    }

    Confirm(byte marker) {
        this();
    }
}
