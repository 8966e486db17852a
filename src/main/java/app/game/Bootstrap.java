package app.game;

/**
 * Sound settings; the game ships no sound files, so only the volume is kept.
 */
public final class Bootstrap {
	public static int volume;

	public static void init() {
		// Loaded from the "sound" record; setVolume changes it only in memory.
		volume = Storage.getInt("sound");
	}

	public static void setVolume(int volume) {
		Bootstrap.volume = volume;
	}
}
