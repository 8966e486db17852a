/*
 * Keeps the shared socket state. connect starts ConnectTask only when neither open nor
 * reconnecting, and ConnectTask fills in the streams and the key. writeMessage frames each queued
 * message as command, two length bytes and body. Sending and reading keep separate key positions,
 * both reset by setKey, so each side must stay in step byte by byte. close resets every flag and
 * stream, and it tells the listener only if the link had been up.
 */
package app.collect;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

/**
 * The socket to the game server. connect() opens it on its own thread, which reads the key frame
 * and then every frame for the listener; send() queues a message, written once the key is known.
 * From the key on, each byte is XORed with the key, one position per direction.
 */
public final class Connection {
	private static Connection instance;
	SocketConnection socket;
	private DataOutputStream output;
	DataInputStream input;
	private final SendQueue sendQueue;
	public ViewListener listener;
	public boolean connected;
	public boolean open;
	public boolean reconnecting;
	boolean encrypted;
	private byte[] key;
	private int sendPos;
	private int readPos;

	static {
		Static.regClass(65);
		// getInstance returns this object until clearStatics sets it to null.
		initStatics();
	}

	public Connection() {
		sendQueue = new SendQueue(this);
	}

	public static Connection getInstance() {
		return instance;
	}

	public final void connect(String host, int port) {
		if (!open && !reconnecting) {
			encrypted = false;
			socket = null;
			open = true;
			new Thread(new ConnectTask(this, host, port)).start();
		}
	}

	public final void send(Message message) {
		sendQueue.enqueue(message);
	}

	final void setKey(byte[] key) {
		this.key = key;
		sendPos = 0;
		readPos = 0;
		encrypted = true;
	}

	final void setStreams(DataInputStream input, DataOutputStream output) {
		this.input = input;
		this.output = output;
	}

	/**
	 * Synchronized so two frames never interleave their bytes or their send key positions.
	 */
	final synchronized void writeMessage(Message message) {
		byte[] body = message.getData();
		try {
			output.writeByte(encode(message.command));
			// The length goes high byte first, so 300 is sent as 1 and then 44, each encoded.
			output.writeByte(encode((byte) (body.length >> 8)));
			output.writeByte(encode((byte) body.length));
			for (int i = 0; i < body.length; i++) {
				output.writeByte(encode(body[i]));
			}
			output.flush();
		} catch (Exception e) {
			close();
		}
	}

	private byte encode(byte b) {
		// Requires the key to be set; unlike decode, it has no plain-byte path.
		byte out = (byte) (key[sendPos] ^ b);
		sendPos = (sendPos + 1) % key.length;
		return out;
	}

	final byte decode(byte b) {
		if (!encrypted) {
			return b;
		}
		byte out = (byte) (key[readPos] ^ b);
		readPos = (readPos + 1) % key.length;
		return out;
	}

	final SendQueue getSendQueue() {
		return sendQueue;
	}

	public final void disconnect() {
		close();
	}

	final void close() {
		// Captured before the reset, so onClose fires once per live link and not on repeated
		// closes.
		boolean wasConnected = connected;
		connected = false;
		open = false;
		encrypted = false;
		key = null;
		try {
			if (socket != null) {
				socket.close();
			}
			if (output != null) {
				output.close();
			}
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
		}
		socket = null;
		output = null;
		input = null;
		if (wasConnected && listener != null) {
			listener.onClose();
		}
	}

	public static void initStatics() {
		instance = new Connection();
	}

	public static void clearStatics() {
		instance = null;
	}
}
