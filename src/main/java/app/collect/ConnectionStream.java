package app.collect;

/**
 * The socket of a Connection, for closing it from outside; closed tells that it was.
 */
public final class ConnectionStream {
	public static boolean closed;

	public static javax.microedition.io.Connection streamOf(Connection connection) {
		// Null before connecting and after close.
		return connection.socket;
	}
}
