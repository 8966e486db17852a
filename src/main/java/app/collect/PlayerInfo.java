package app.collect;

/**
 * The logged-in player (TerrainMidlet.myInfo): a Captions with the five ability levels.
 */
public final class PlayerInfo extends Captions {
	/**
	 * Five entries, one per ability, all zero at first.
	 */
	public short[] levels = new short[5];
	public byte classId;
}
