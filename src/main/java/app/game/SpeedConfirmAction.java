/*
 * Stores the dialog's value minus one as the game speed, updates the frame delay, saves it under
 * "speed" and hides the dialog.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class SpeedConfirmAction implements Callback {
    SpeedConfirmAction() {
    }

    public final void run() {
        GameCanvas.gameSpeed = GameCanvas.playerData.getValue() - 1;
        GameCanvas.updateFrameDelay();
        Storage.putInt("speed", GameCanvas.gameSpeed);
        GameCanvas.hideDialog();
    }
}
