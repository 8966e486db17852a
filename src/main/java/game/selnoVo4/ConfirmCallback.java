package game.selnoVo4;

import app.game2.Callback;

/**
 * Closes the dialog, then runs the confirmed callback.
 */
public final class ConfirmCallback implements Callback {
    private final Callback callback;

    public ConfirmCallback(Callback callback) {
        this.callback = callback;
    }

    public final void perform() {
        // Closed first, so a dialog the wrapped callback opens stays open.
        GameCanvas.closeDialog();
        callback.perform();
    }
}
