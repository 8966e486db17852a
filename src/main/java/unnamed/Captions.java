package unnamed;

/**
 * The level captions (texts[i] from level levels[i] up); an instance is a player whose caption
 * follows the level.
 */
public final class Captions {

	public static String[] texts = new String[0];
	public static int[] levels = new int[0];

	public int level;
	public String caption = "";

	/** Takes the caption of the highest level that this player has reached. */
	public final void refresh() {
		// If no level is reached, the caption is empty. Levels {0,10,20} at level 15 give
		// texts[1]; of equal levels, the first one wins.
		int best = -1;
		for (int i = 0; i < texts.length; i++)
			if (levels[i] <= level && (best < 0 || levels[i] > levels[best]))
				best = i;
		caption = best < 0 ? "" : texts[best];
	}
}
