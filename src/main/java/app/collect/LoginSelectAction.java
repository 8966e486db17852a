package app.collect;

/**
 * Select of the setup pages: speed, graphics, volume; the last saves them and starts the intro.
 */
public final class LoginSelectAction implements Action4 {
	private final LoginScreen screen;

	LoginSelectAction(LoginScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (screen.screenState < 2) {
			screen.screenState++;
		} else if (screen.screenState == 2) {
			Boot.setVolume(LoginScreen.volumeLevel);
			Config.instance.save();
			screen.screenState = 3;
			screen.centerButton = null;
		}
	}
}
