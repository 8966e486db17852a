package app.game;

import game.selnoVo.GameCanvas;

/**
 * Buys the selected item of the item panel with xu: the first press opens the quantity box, the
 * second buys that many.
 */
public final class ItemListener implements Callback {
	private final SoundBank panel;

	ItemListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		buy(panel, (byte) 0);
	}

	/** Buys in currency 0 (xu) or 1 (luong, ItemUseAction) once the quantity is picked. */
	static void buy(SoundBank panel, byte currency) {
		panel.dialogOpen = !panel.dialogOpen;
		if (panel.dialogOpen) {
			return;
		}
		GameCanvas.showWaitDialog(TextStrings.waitMessage());
		if (currency == 1) {
			new ItemUseAction(new ItemMenu2(panel, null, null)).run();
		} else {
			NetworkService.getInstance().sendItemAction((byte) panel.getSelectedItem().id, currency, (byte) -1);
		}
	}
}
