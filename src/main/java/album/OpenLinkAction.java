package album;

import game.selnoVo3.TerrainMidlet;

/**
 * Opens a web page in the phone's browser.
 */
public final class OpenLinkAction implements Action {

	private final String url;

	OpenLinkAction(String url) {
		this.url = url;
	}

	public final void run() {
		try {
			// On a failure the request is dropped and only the trace is printed.
			TerrainMidlet.instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
