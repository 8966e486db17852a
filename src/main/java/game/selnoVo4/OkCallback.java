/*
 * OK callback: perform just calls GameCanvas.closeDialog and runs nothing after.
 */
package game.selnoVo4;

import app.game2.Callback;

/**
 * Closes the dialog.
 */
public final class OkCallback implements Callback {
    public final void perform() {
        GameCanvas.closeDialog();
    }
}
