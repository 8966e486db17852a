package app.game;

/**
 * The item panel's second buy command; the server takes the price that is set.
 */
public final class BackListener implements Callback {
	private final SoundBank panel;

	BackListener(SoundBank panel) {
		this.panel = panel;
	}

	public final void run() {
		new ItemListener(panel).run();
	}
}
