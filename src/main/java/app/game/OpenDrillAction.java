package app.game;

import game.selnoVo.GameCanvas;

/**
 * The inventory menu's drill entry: opens slot drilling for the selected item and asks the
 * server for its costs (28).
 */
public final class OpenDrillAction implements Callback {
	private final ItemGridScreen screen;

	OpenDrillAction(ItemGridScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		Skill item = screen.getSelectedItem();
		// Nothing opens without a selection.
		if (item != null) {
			DrillPage.instance.setWell(item);
			GameCanvas.activeDialog = DrillPage.instance;
			// The dialog opens before the costs arrive; the request only asks for them.
			NetworkService.getInstance().requestDrillInfo(item.key);
		}
	}
}
