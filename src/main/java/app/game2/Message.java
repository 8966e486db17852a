package app.game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: a command and its body. A message to send is written through
 * output(); a received one is read through input().
 */
public final class Message {
    public final byte command;
    private ByteArrayOutputStream buffer;
    private DataOutputStream output;
    private byte[] body;

    public Message(byte command) {
        this.command = command;
        buffer = new ByteArrayOutputStream();
        output = new DataOutputStream(buffer);
    }

    /**
     * A received frame: buffer and output stay null, so output() returns null and close() keeps
     * this body.
     */
    public Message(byte command, byte[] body) {
        this.command = command;
        this.body = body;
    }

    public final DataOutputStream output() {
        return output;
    }

    /**
     * Each call gives a new stream from the start of the body.
     */
    public final DataInputStream input() {
        return new DataInputStream(new ByteArrayInputStream(getPayload()));
    }

    /** The body; never null. */
    public final byte[] getPayload() {
        // Before close(), a message being written gives a copy of what was written so far.
        return body != null ? body : buffer.toByteArray();
    }

    /** Fixes the body that was written, so the message can be sent. */
    public final void close() {
        // Only the first close fixes the body. Bytes written to output() after it are never in the
        // payload.
        if (body == null) {
            body = buffer.toByteArray();
        }
    }
}
