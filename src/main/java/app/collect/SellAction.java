package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Buy with luong in the item shop (20).
 */
public final class SellAction implements Action4 {
	private final Tracker tracker;

	SellAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		Network.getInstance().sendCommand((byte) tracker.getCurrentItem().itemId, (byte) 1, (byte) -1);
		GameCanvas.showCancel(Strings.pleaseWait());
	}
}
