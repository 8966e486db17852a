package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One frame of the protocol: a command and its body. A message to send is written through
 * writer(); a received one is read through reader().
 */
public final class Message {
    public final byte command;
    private ByteArrayOutputStream out;
    private DataOutputStream writer;
    private byte[] body;

    public Message(byte command) {
        this.command = command;
        out = new ByteArrayOutputStream();
        writer = new DataOutputStream(out);
    }

    /**
     * A received frame: the body is given and there is no writer, so writer() returns null here.
     */
    public Message(byte command, byte[] body) {
        this.command = command;
        this.body = body;
    }

    public final DataOutputStream writer() {
        return writer;
    }

    public final DataInputStream reader() {
        return new DataInputStream(new ByteArrayInputStream(getPayload()));
    }

    /** The body; never null. */
    public final byte[] getPayload() {
        if (body == null) {
            // Taken once, so anything written through writer() after this never reaches the body.
            body = out.toByteArray();
        }
        return body;
    }

    /** Drops the writer once the body is taken. */
    public final void cleanup() {
        // The body is fixed before the streams go, so getPayload still works afterwards.
        getPayload();
        out = null;
        writer = null;
    }
}
