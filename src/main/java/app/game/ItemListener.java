package app.game;

import game.selnoVo.GameCanvas;

/**
 * Buys the selected item of the item panel.
 */
public final class ItemListener implements Callback {
	private final SoundBank panel;

	ItemListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		GameCanvas.showWaitDialog(TextStrings.waitMessage());
		new ItemUseAction(new ItemMenu2(panel, null, null)).run();
	}
}
