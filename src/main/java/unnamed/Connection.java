/*
 * Keeps one socket to the game server behind getInstance. connect starts a thread that opens the
 * socket, sets running, starts run as the writer thread and then loops on incoming frames (a
 * command byte, a 16-bit big-endian length, the body). Each frame goes to handler except the first
 * command-1 frame, which carries the key. close, reached when the read loop fails, stops both
 * loops by clearing running.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The socket to the game server. Messages wait in the send queue until the server's key has come;
 * from then on every byte each way is XORed with the rolling key, one position per direction.
 */
public final class Connection implements Runnable {

	private static Connection instance;

	public static Connection getInstance() {
		if (instance == null)
			instance = new Connection();
		return instance;
	}

	private SocketConnection socket;
	private DataOutputStream output;
	private DataInputStream input;
	private final Vector queue = new Vector();
	public final MessageHandler handler = new MessageHandler();
	public boolean running;
	public boolean connecting;
	boolean encrypted;
	private byte[] key;
	private int keyIn;
	private int keyOut;

	/**
	 * synchronized makes the check-and-set atomic, so two callers cannot start two reader threads.
	 */
	public final synchronized void connect(final String host, final int port) {
		if (running || connecting)
			return;
		connecting = true;
		encrypted = false;
		new Thread() {
			public void run() {
				read(host, port);
			}
		}.start();
	}

	/**
	 * Any thread may queue; messages wait in the queue until encrypted is set.
	 */
	public final void send(Message message) {
		queue.addElement(message);
	}

	/** The send queue: flushed every 10 ms once the key has come. */
	public final void run() {
		while (running) {
			while (encrypted && queue.size() > 0) {
				write((Message) queue.elementAt(0));
				queue.removeElementAt(0);
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException e) {
			}
		}
	}

	private void read(String host, int port) {
		try {
			socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			output = socket.openDataOutputStream();
			input = socket.openDataInputStream();
			running = true;
			connecting = false;
			new Thread(this).start();
			while (running) {
				byte command = readByte();
				// Header bytes go through readByte, so keyIn advances over header and body alike.
				int len = (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
				byte[] body = new byte[len];
				input.readFully(body);
				if (encrypted)
					for (int i = 0; i < len; i++)
						body[i] ^= key[keyIn++ % key.length];
				if (command == 1 && !encrypted) {
					// body[0] is the key length: a body of {3,a,b,c} gives the key {a,b,c}.
					key = new byte[body[0]];
					System.arraycopy(body, 1, key, 0, key.length);
					// Both positions restart so that the first encrypted byte each way uses
					// key[0].
					keyIn = keyOut = 0;
					encrypted = true;
				} else
					handler.onMessage(new Message(command, body));
			}
		} catch (Exception e) {
			System.out.println("connection closed: " + e);
		}
		close();
	}

	private byte readByte() throws java.io.IOException {
		byte received = input.readByte();
		return encrypted ? (byte) (received ^ key[keyIn++ % key.length]) : received;
	}

	private synchronized void write(Message message) {
		byte[] body = message.getPayload();
		byte[] frame = new byte[3 + body.length];
		frame[0] = message.command;
		frame[1] = (byte) (body.length >> 8);
		// The length is split big-endian: 300 gives the bytes 1 and 44.
		frame[2] = (byte) body.length;
		System.arraycopy(body, 0, frame, 3, body.length);
		// The header is XORed too, and keyOut carries on from the previous frame.
		for (int i = 0; i < frame.length; i++)
			frame[i] ^= key[keyOut++ % key.length];
		try {
			output.write(frame);
			output.flush();
		} catch (Exception e) {
		}
	}

	public final void close() {
		running = false;
		connecting = false;
		// encrypted is cleared so that a later connection waits for a fresh key frame before
		// sending.
		encrypted = false;
		try {
			if (socket != null)
				socket.close();
		} catch (Exception e) {
		}
		socket = null;
		output = null;
		input = null;
	}
}
