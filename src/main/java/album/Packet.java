package album;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One message: a command id and its body. A message to send is written through output(); a
 * received one carries the body it came with.
 */
public final class Packet {

	public byte command;
	private ByteArrayOutputStream buffer;
	private DataOutputStream output;
	private byte[] payload;

	public Packet(byte command) {
		this.command = command;
		// Only this constructor makes the stream; for a received packet output() returns null.
		buffer = new ByteArrayOutputStream();
		output = new DataOutputStream(buffer);
	}

	public Packet(byte command, byte[] payload) {
		this.command = command;
		this.payload = payload;
	}

	public final DataOutputStream output() {
		return output;
	}

	/** The body; never null, and still complete after close. */
	public final byte[] getPayload() {
		// A received packet has no buffer; for an outgoing one each call returns a new copy of the
		// bytes written.
		return payload != null ? payload : buffer.toByteArray();
	}

	public final void close() {
		try {
			// Received packets have no stream to close.
			if (output != null) {
				output.close();
			}
		} catch (IOException e) {
		}
	}
}
