package app.collect;

/**
 * A player's place in a room: the player and the slot.
 */
public final class Session {
	public Captions player;
	/**
	 * The player's slot number within the room.
	 */
	public int slot;
}
