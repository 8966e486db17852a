package app.collect;

/**
 * Start-up of the sound: the volume in percent.
 */
public final class Boot {
	public static int volume;

	public static void init() {
		// The same "sound" record that Config.save writes.
		volume = Format.readInt("sound");
	}

	public static void setVolume(int volume) {
		Boot.volume = volume;
	}
}
