package app.collect;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket, takes the key frame (1) in plain bytes, starts the send queue, then reads
 * frames (cmd, unsigned short length, body) and hands each to the listener until the socket
 * closes.
 */
final class ConnectTask implements Runnable {
	private final Connection connection;
	private final String host;
	private final int port;

	ConnectTask(Connection connection, String host, int port) {
		this.connection = connection;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			// Stored before any read so close() can shut it from another thread.
			connection.socket = socket;
			DataInputStream in = socket.openDataInputStream();
			connection.setStreams(in, socket.openDataOutputStream());
			// Set only once both streams exist, so from here on close reports onClose.
			connection.connected = true;
			// The queue starts before the key frame; writes must wait until the key is known.
			new Thread(connection.getSendQueue()).start();
			while (connection.open) {
				byte cmd = connection.decode(in.readByte());
				// Two decoded bytes, high first: 0x01, 0x2C give 300.
				int len = (connection.decode(in.readByte()) & 0xFF) << 8 | (connection.decode(in.readByte()) & 0xFF);
				byte[] body = new byte[len];
				in.readFully(body);
				for (int i = 0; i < len; i++) {
					body[i] = connection.decode(body[i]);
				}
				// Frame 1 holds a length byte and then the key bytes; it is never passed on as a
				// message.
				if (cmd == 1) {
					byte[] key = new byte[body[0]];
					System.arraycopy(body, 1, key, 0, key.length);
					// This frame arrived unXORed, since encrypted was still false.
					connection.setKey(key);
					if (connection.listener != null) {
						connection.listener.onOpen();
					}
				} else if (connection.listener != null) {
					connection.listener.onMessage(new Message(cmd, body));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every end, error or closed socket, goes through close.
		connection.close();
	}
}
