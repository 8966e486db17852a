package app.game;

import game.selnoVo.GameCanvas;

/**
 * Buys the selected item of the item panel: the first press opens the quantity box, the second
 * buys that many.
 */
public final class ItemListener implements Callback {
	private final SoundBank panel;

	ItemListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		panel.dialogOpen = !panel.dialogOpen;
		if (panel.dialogOpen) {
			return;
		}
		GameCanvas.showWaitDialog(TextStrings.waitMessage());
		new ItemUseAction(new ItemMenu2(panel, null, null)).run();
	}
}
