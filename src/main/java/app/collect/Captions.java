package app.collect;

/**
 * A player: id, name, level and balances (xu is gold, luong is gems). The static tables are the
 * level captions of the data: caption i is held from level levels[i] on.
 */
public class Captions {
	public static String[] texts = new String[0];
	public static int[] levels = new int[0];
	public int id;
	public String username = "";
	public String caption = "";
	public byte level;
	public byte percent;
	public int current;
	public int max;
	public short points;
	public int gold;
	public int gems;
	private final Profile profile = new Profile();

	public final Profile getProfile() {
		return profile;
	}

	/**
	 * Picks the caption of the player's level.
	 */
	public final void updateCaptions() {
		// Later entries win, so levels must ascend: levels {0, 10} at level 12 give texts[1]; if
		// none fits, the caption stays unchanged.
		for (int i = 0; i < texts.length; i++) {
			if (level >= levels[i]) {
				caption = texts[i];
			}
		}
	}
}
