package app.game;

/**
 * Level captions of the data blocks: the caption shown from each level on.
 */
public final class CaptionData {
	public static String[] captions;
	/**
	 * Parallel to captions: levels[i] is the level from which captions[i] applies.
	 */
	public static int[] levels;
}
