package app.game;

/**
 * The logged-in player (TerrainMidlet.myInfo): xu and luong are the two currencies.
 */
public final class PlayerInfo {
	public int id;
	public String username;
	public byte classId;
	public int xu;
	public int luong;
	public byte level;
	public byte levelPercent;
	public int exp;
	public int expMax;
	public short points;
	public short[] abilities = new short[5];
	/**
	 * Empty until refresh finds a caption.
	 */
	public String caption = "";

	// Takes the caption of the highest level the player has reached.
	public final void refresh() {
		if (CaptionData.captions == null) {
			return;
		}
		// Later entries win, so captions must be in rising level order; with no match, the old
		// caption stays.
		for (int i = 0; i < CaptionData.captions.length; i++) {
			if (CaptionData.levels[i] <= level) {
				caption = CaptionData.captions[i];
			}
		}
	}
}
