/*
 * Runs on its own thread as the reader of one socket. It fills in the client's socket, streams and
 * flags, starts the send-queue thread and notifies the listener, then loops decoding frames and
 * passes each one on. A frame is a command byte, a 16-bit length and the payload.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket, starts the send queue, then reads frames until the connection ends. The first
 * frame (1) carries the key; every byte after it is unmasked with SocketClient.encryptWith.
 */
public final class ConnectTask implements Runnable {
	private final SocketClient client;
	private final String host;
	private final int port;

	public ConnectTask(SocketClient client, String host, int port) {
		this.client = client;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		client.connecting = true;
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			SocketClient.setSocket(client, socket);
			SocketClient.setOutput(client, new DataOutputStream(socket.openOutputStream()));
			client.input = new DataInputStream(socket.openInputStream());
			client.port = port;
			client.connected = true;
			client.connecting = false;
			new Thread(SocketClient.getSendQueue(client)).start();
			client.readThread = Thread.currentThread();
			if (client.listener != null) {
				client.listener.onConnectionOk();
			}
		} catch (Exception e) {
			SocketClient.closeConnection(client);
			if (client.listener != null) {
				client.listener.onConnectionFail();
			}
			return;
		}
		try {
			while (client.connected) {
				Message message = readMessage();
				// The key frame arrives while encrypted is still false, so it is read unmasked;
				// every byte after it passes through encryptWith.
				if (message.command == 1 && client.key == null) {
					byte[] key = new byte[message.reader().readByte()];
					// The first payload byte gives the key length, so the key bytes are copied
					// starting at index 1.
					System.arraycopy(message.getData(), 1, key, 0, key.length);
					client.key = key;
					client.encrypted = true;
				} else if (client.listener != null) {
					client.listener.onMessage(message);
				}
			}
		} catch (Exception e) {
			// This is captured before closeConnection, so onDisconnected fires only when the loop
			// failed while still marked connected, not when the connection had already been marked
			// closed.
			boolean wasConnected = client.connected;
			SocketClient.closeConnection(client);
			if (wasConnected && client.listener != null) {
				client.listener.onDisconnected();
			}
		}
	}

	private Message readMessage() throws Exception {
		DataInputStream in = client.input;
		byte command = read(in.readByte());
		// The length is the high byte then the low byte, each masked to 0..255: bytes 0x01 and
		// 0x2C give 300.
		int size = (read(in.readByte()) & 0xFF) << 8 | read(in.readByte()) & 0xFF;
		byte[] data = new byte[size];
		in.readFully(data);
		for (int i = 0; i < size; i++) {
			data[i] = read(data[i]);
		}
		return new Message(command, data);
	}

	private byte read(byte b) {
		return client.encrypted ? SocketClient.encryptWith(client, b) : b;
	}
}
