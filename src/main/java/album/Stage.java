package album;

/**
 * A stage; mode 5 is a play stage.
 */
public final class Stage {

	/**
	 * Play stages have mode 5; a new stage has mode 0.
	 */
	public int mode;
}
