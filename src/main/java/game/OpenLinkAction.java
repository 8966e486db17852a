package game;

import game.selnoVo2.TerrainMidlet;

/**
 * Opens a top-up page in the phone's browser.
 */
public final class OpenLinkAction implements Action {
    private final String url;

    OpenLinkAction(String url) {
        this.url = url;
    }

    public final void run() {
        try {
            // platformRequest can throw, e.g. for an address it can't handle; the error is only
            // printed.
            TerrainMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
