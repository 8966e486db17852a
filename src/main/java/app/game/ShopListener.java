package app.game;

/**
 * Opens the equipment shop from the item panel.
 */
public final class ShopListener implements Callback {
	private final SoundBank panel;

	ShopListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		NetworkService.getInstance().requestList((byte) 1);
		ScreenSet.instance.show();
	}
}
