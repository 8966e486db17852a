/*
 * Opens the shared value dialog with its prompt and the current speed plus one, confirming through
 * SpeedConfirmAction.
 */
package app.game;

import game.selnoVo.GameCanvas;

public final class SpeedOptionAction implements Callback {
    SpeedOptionAction() {
    }

    public final void run() {
        GameCanvas.playerData.setup("T\u1ed1c \u0111\u1ed9 game (1-10)", GameCanvas.gameSpeed + 1, new SpeedConfirmAction(), new RefreshAction());
        GameCanvas.activeDialog = GameCanvas.playerData;
    }
}
