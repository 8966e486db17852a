/*
 * Callback that closes the open dialog and asks the MIDlet platform to open the stored link.
 */
package app.game2;

import game.selnoVo4.GameCanvas;
import game.selnoVo4.TerrainMidlet;

/**
 * Opens a link in the phone's browser.
 */
public final class OpenUrlAction implements Callback {
    private final String url;

    OpenUrlAction(String url) {
        this.url = url;
    }

    public final void perform() {
        GameCanvas.closeDialog();
        try {
            // platformRequest may throw if the platform refuses the link; the error is only
            // printed.
            TerrainMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
