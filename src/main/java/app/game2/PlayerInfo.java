package app.game2;

/**
 * The logged-in player: name, class, level, the two currencies (coins are xu, gems are luong) and
 * the caption of the level.
 */
public final class PlayerInfo {
    public String username = "";
    public byte classId;
    public int level;
    public int coins;
    public int gems;
    public String caption = "";

    /** Takes the caption of the highest level that the player has reached. */
    public final void refresh() {
        // Captions.levels and Captions.texts are read as parallel arrays by index.
        int best = -1;
        for (int i = 0; i < Captions.texts.length; i++) {
            // The comparison is strict, so when two entries share the best level the first one
            // found is kept.
            if (Captions.levels[i] <= level && (best < 0 || Captions.levels[i] > Captions.levels[best])) {
                best = i;
            }
        }
        // The caption is empty when no level is at or below the player's, including when the
        // tables are empty.
        caption = best < 0 ? "" : Captions.texts[best];
    }
}
