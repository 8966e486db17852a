package app.game;

import game.selnoVo.GameCanvas;

/**
 * Shows the details of the item panel's selected item.
 */
public final class MenuListener implements Callback {
	private final SoundBank panel;

	/**
	 * Only the panel is kept; the three menu items are not stored.
	 */
	MenuListener(SoundBank panel, MenuItem menu, MenuItem back, MenuItem use) {
		this.panel = panel;
	}

	public final void run() {
		ItemDetailPanel detail = new ItemDetailPanel();
		detail.setItem(panel.getSelectedItem());
		// The detail dialog replaces whatever dialog was active.
		GameCanvas.activeDialog = detail;
	}
}
