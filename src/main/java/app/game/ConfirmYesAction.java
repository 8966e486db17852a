package app.game;

import game.selnoVo.GameCanvas;

/**
 * Yes of the inventory's use prompt: uses the selected item.
 */
public final class ConfirmYesAction implements Callback {
	private final ItemGridScreen screen;

	ConfirmYesAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// Closed before the equip command runs, so that command can open its own dialog.
		GameCanvas.hideDialog();
		ScreenRef ref = new ScreenRef();
		ref.screen = screen;
		new EquipCommand(ref).run();
	}
}
