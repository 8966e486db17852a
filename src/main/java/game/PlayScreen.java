package game;

import game.selnoVo2.MainCanvas;

/**
 * Yes of leaving a stage of mode 5 (ContinueCommand): the server is told to continue (33).
 */
public final class PlayScreen implements Action {
    public final void run() {
        MainCanvas.clearDialog();
        // Request 1 asks the server to continue; the dialog is cleared first.
        SoundPlayer.getInstance().request((byte) 1);
    }
}
