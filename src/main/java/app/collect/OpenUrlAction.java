/*
 * Hands a stored link to the platform request handler when run, printing any exception instead of
 * passing it on.
 */
package app.collect;

import app.collect.selnoVo.TerrainMidlet;

/**
 * Opens a link in the phone's browser.
 */
public final class OpenUrlAction implements Action4 {
	private final String url;

	OpenUrlAction(String url) {
		this.url = url;
	}

	public final void execute() {
		try {
			TerrainMidlet.instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
