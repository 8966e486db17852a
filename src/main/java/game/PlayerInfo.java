package game;

/**
 * The logged-in player; its caption follows its level (LevelCaptions).
 */
public final class PlayerInfo {
    /** The player's class: the equipment shop lists the items whose ownerId is this. */
    public int id;
    public String userName = "";
    public int primaryBalance;
    public int secondaryBalance;
    public int level;
    /** The ability points left to give, and the five abilities. */
    public int points;
    public short[] abilities = new short[5];
    public String caption = "";

    /** Takes the caption of the highest level that the player has reached. */
    public final void refresh() {
        int best = -1;
        for (int i = 0; i < LevelCaptions.captions.length; i++) {
            // The highest level not above the player's wins, and a tie keeps the earlier entry;
            // e.g. levels 1, 5, 10 and level 7 take the caption of 5.
            if (LevelCaptions.levels[i] <= level && (best < 0 || LevelCaptions.levels[i] > LevelCaptions.levels[best])) {
                best = i;
            }
        }
        caption = best < 0 ? "" : LevelCaptions.captions[best];
    }
}
