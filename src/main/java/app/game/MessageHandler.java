package app.game;

/**
 * Receives what arrives on the connection (SocketClient.listener).
 */
public interface MessageHandler {
	/**
	 * Called with each received frame; the other three report the connection's state.
	 */
	void onMessage(Message message);

	void onConnectionOk();

	void onConnectionFail();

	void onDisconnected();
}
