package app.game2;

import game.selnoVo4.GameCanvas;

/**
 * Yes to leaving the special stage: the server is told to continue.
 */
public final class PlayScreen implements Callback {
    public final void perform() {
        // The dialog closes before play is sent with 1.
        GameCanvas.closeDialog();
        Profile.getInstance().play((byte) 1);
    }
}
