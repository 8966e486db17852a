package app.collect;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame: a command byte and its body. An outgoing message is written through writer(); an
 * incoming one is read through reader().
 */
public final class Message {
	public final byte command;
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;
	private DataInputStream in;
	private byte[] data;

	/**
	 * Outgoing form: only writer() works, reader() returns null.
	 */
	public Message(byte command) {
		this.command = command;
		this.bytes = new ByteArrayOutputStream();
		this.out = new DataOutputStream(bytes);
	}

	/**
	 * Incoming form: only reader() works, writer() returns null.
	 */
	public Message(byte command, byte[] data) {
		this.command = command;
		this.data = data;
		this.in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public final DataOutputStream writer() {
		return out;
	}

	public final DataInputStream reader() {
		return in;
	}

	/**
	 * The body: what was written so far, or what was received; never null.
	 */
	public final byte[] getData() {
		// toByteArray returns a fresh copy each call, holding what was written so far.
		return bytes != null ? bytes.toByteArray() : data;
	}

	public final void cleanup() {
		// Only byte-array streams are closed here, so a closing error is dropped.
		try {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
		}
	}
}
