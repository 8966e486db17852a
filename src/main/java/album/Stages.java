package album;

/**
 * The stages of the game; GameState.stageIndex is the current one.
 */
public final class Stages {

	/**
	 * Starts with one stage, so index 0 is valid at first.
	 */
	public static Stage[] list = { new Stage() };
}
