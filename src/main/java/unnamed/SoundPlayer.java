package unnamed;

import java.io.IOException;

import selnoVo.TerrainMidlet;

/**
 * Sends the requests of this set to the server, connecting first to the server of the setting.
 */
public final class SoundPlayer {

	private static SoundPlayer instance;

	public static SoundPlayer getInstance() {
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	/** Both soft keys: the continue request (33), with an empty body. */
	public final void toggle() {
		send(new Message((byte) 33));
	}

	/** The data-version check (6): the server answers with the blocks that are newer than version. */
	public final void setVersion(byte kind, byte version) {
		Message message = new Message((byte) 6);
		try {
			// The body is two bytes: kind, then version.
			message.writer().writeByte(kind);
			message.writer().writeByte(version);
		} catch (IOException e) {
		}
		send(message);
	}

	/**
	 * The message goes to the connection before connect is called.
	 */
	private void send(Message message) {
		Connection connection = Connection.getInstance();
		connection.send(message);
		// The server list is read only while no host has been chosen.
		if (TerrainMidlet.serverHost == null)
			TerrainMidlet.loadServerList();
		connection.connect(TerrainMidlet.serverHost, TerrainMidlet.serverPort);
	}
}
