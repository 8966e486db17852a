package album;

/**
 * The logged-in player: id, name, level and the two balances (xu and lượng).
 */
public final class PlayerInfo {

	public int playerId;
	public String username = "";
	public int level;
	public int primaryBalance;
	public int secondaryBalance;
	public String caption = "";

	/** Takes the caption of the highest level the player has reached. */
	public final void refresh() {
		caption = "";
		// Each reached level overwrites the caption, so the last match wins; no match leaves it
		// empty.
		for (int i = 0; i < Captions.texts.length; i++) {
			if (level >= Captions.levels[i]) {
				caption = Captions.texts[i];
			}
		}
	}
}
