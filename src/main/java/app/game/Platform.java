package app.game;

/**
 * Device set-up run once by the canvas.
 */
public final class Platform {
	public static Platform instance = new Platform();
	public boolean initialized;

	public final void initialize() {
		// Only sets the flag; no device work happens here.
		initialized = true;
	}
}
