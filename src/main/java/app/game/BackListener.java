package app.game;

/**
 * The item panel's second buy command: as ItemListener, with luong.
 */
public final class BackListener implements Callback {
	private final SoundBank panel;

	BackListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		// Currency 1 picks luong in ItemListener.buy.
		ItemListener.buy(panel, (byte) 1);
	}
}
