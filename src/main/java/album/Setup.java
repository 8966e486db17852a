package album;

/**
 * Sound settings: the effects volume, 0 to 100.
 */
public final class Setup {

	public static int volume;

	public static void init() {
		volume = NumberFormat.loadInt("sound");
		if (volume < 0) {
			volume = 50;
		}
	}

	public static void setVolume(int value) {
		volume = value;
	}
}
