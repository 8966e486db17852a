/*
 * Makes the options screen on first use, keeps it for later, and rebuilds its items each time this
 * runs.
 */
package app.game;

/**
 * Opens the options screen.
 */
public final class OpenOptionsAction implements Callback {
	public final void run() {
		if (OptionsScreen.instance == null) {
			OptionsScreen.instance = new OptionsScreen();
		}
		OptionsScreen.instance.buildItems();
	}
}
