package album;

/**
 * The home screen that login leads to.
 */
public final class Command extends Frame {

	public static Command instance = new Command();
}
