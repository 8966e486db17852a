package app.game;

/**
 * A connection to the game server.
 */
public interface Session {
	/**
	 * A connection is made by connect, used by send and ended by disconnect.
	 */
	void connect(String host, int port);

	void send(Message message);

	void disconnect();
}
