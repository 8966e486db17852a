package app.collect;

/**
 * Holds the connection that a delayed close works on.
 */
public final class Client {
	/**
	 * This class only holds the connection; it is set from outside.
	 */
	public Connection connection;
}
