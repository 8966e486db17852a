package app.game;

/**
 * Shared configuration: the list font, the name table and the state of the open level screen.
 */
public final class GameConfig {
	/**
	 * Read from FontRenderer.normal when this class loads; later changes to normal do not reach
	 * it.
	 */
	public static FontRenderer font = FontRenderer.normal;
	public static NameTable nameTable;
	public static GameStateManager stateManager;
}
