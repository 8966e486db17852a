package album;

import java.io.DataInputStream;

/**
 * Reads the frames of a Network: cmd, a two-byte length, the body. The first frame (1) brings
 * the key in plain bytes; every later byte is decoded with it. Each other frame goes to the
 * listener; a lost connection is closed and reported with pause.
 */
public final class NetworkReader implements Runnable {

	private final Network network;

	public NetworkReader(Network network) {
		this.network = network;
	}

	public final void run() {
		try {
			DataInputStream in = network.input;
			// The loop checks running only between frames; a blocked read ends through the
			// exception, which is not reported once running is false.
			while (network.running) {
				byte cmd = read(in);
				// Length is big-endian and unsigned: bytes 0x01 0x2C give 300, so a body holds at
				// most 65535 bytes.
				int len = (read(in) & 255) << 8 | read(in) & 255;
				byte[] body = new byte[len];
				in.readFully(body);
				if (network.encrypted) {
					for (int i = 0; i < len; i++) {
						body[i] = Network.decodeFor(network, body[i]);
					}
				}
				// Only the first cmd 1 sets the key; once encrypted, a later cmd 1 goes to the
				// listener like any frame.
				if (cmd == 1 && !network.encrypted) {
					// The key: a count byte, then that many key bytes.
					byte[] key = new byte[body[0]];
					System.arraycopy(body, 1, key, 0, key.length);
					network.cipherKey = key;
					network.encrypted = true;
				} else if (network.listener != null) {
					network.listener.onEvent(new Packet(cmd, body));
				}
			}
		} catch (Exception e) {
			if (network.running) {
				Network.closeFor(network);
				if (network.listener != null) {
					network.listener.pause();
				}
			}
		}
	}

	private byte read(DataInputStream in) throws java.io.IOException {
		byte b = in.readByte();
		return network.encrypted ? Network.decodeFor(network, b) : b;
	}
}
