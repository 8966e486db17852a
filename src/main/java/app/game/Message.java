package app.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: a command id and its body, written through writer() when sent and
 * read through reader() when received.
 */
public final class Message {
	public byte command;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private byte[] data;

	public Message(byte command) {
		this.command = command;
	}

	public Message(byte command, byte[] data) {
		this.command = command;
		this.data = data;
	}

	/**
	 * Made on the first call; later calls return the same stream, so writes append.
	 */
	public final DataOutputStream writer() {
		if (out == null) {
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
		}
		return out;
	}

	public final DataInputStream reader() {
		return new DataInputStream(new ByteArrayInputStream(getData()));
	}

	// The body; never null.
	public final byte[] getData() {
		if (data == null) {
			// The written bytes are taken once and cached; anything written after the first call
			// is not included.
			data = bytes != null ? bytes.toByteArray() : new byte[0];
		}
		return data;
	}

	// Drops the writer; the body written so far stays (a queued message is sent later).
	public final void release() {
		getData();
		try {
			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
		}
		// The cached body stays; getData keeps returning it even if writer() is called again.
		out = null;
		bytes = null;
	}
}
