/*
 * Menu callback that closes the current dialog through GameCanvas.closeDialog.
 */
package app.game2;

import game.selnoVo4.GameCanvas;

public final class CloseAction implements Callback {
    public void perform() {
        GameCanvas.closeDialog();
    }
}
