package app.game;

import game.selnoVo.TerrainMidlet;

/**
 * Opens a top-up page in the phone's browser.
 */
public final class OpenLinkAction implements Callback {
	private final String url;

	OpenLinkAction(String url) {
		this.url = url;
	}

	public final void run() {
		try {
			// platformRequest can throw ConnectionNotFoundException; failures are only logged.
			TerrainMidlet.instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
