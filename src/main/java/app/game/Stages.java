package app.game;

/**
 * The stages of the game; mode 5 is a stage the player leaves for the play screen.
 */
public final class Stages {
	/**
	 * One default stage, so list[0] exists before any data arrives.
	 */
	public static Stages[] list = new Stages[] {new Stages()};
	public int mode;
}
