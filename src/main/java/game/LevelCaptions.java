package game;

/**
 * The level captions of the level data (levelCData2): captions[i] from level levels[i] up.
 */
public final class LevelCaptions {
    /**
     * levels must be at least as long as captions, since PlayerInfo.refresh indexes both by i.
     */
    public static String[] captions = new String[0];
    public static int[] levels = new int[0];
}
