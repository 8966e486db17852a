package app.collect;

import app.collect.selnoVo.GameCanvas;

/**
 * Buy with xu in the item shop (20).
 */
public final class UseAction implements Action4 {
	private final Tracker tracker;

	UseAction(Tracker tracker) {
		this.tracker = tracker;
	}

	public final void execute() {
		Network.getInstance().sendCommand((byte) tracker.getCurrentItem().itemId, (byte) 0, (byte) -1);
		GameCanvas.showCancel(Strings.pleaseWait());
	}
}
