package unnamed;

/**
 * The state of the game being played.
 */
public final class GameState {

	/**
	 * Static: one shared state for the whole app.
	 */
	public static PlayState current;
}
