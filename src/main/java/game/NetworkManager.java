package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The socket to the game server. The first frame from the server is the key (1); messages wait in
 * the send queue until it has come, and from then on every byte each way is XORed with the rolling
 * key, one position per direction. Every other frame goes to the listener.
 */
public final class NetworkManager implements Runnable {
    private static NetworkManager instance;

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /** Told of the frames that come, and of the connection opening (onShow) and closing (onHide). */
    public ViewListener listener = new Dispatcher();
    public boolean connected;
    public boolean connecting;
    boolean encrypted;
    private SocketConnection socket;
    private DataOutputStream output;
    private DataInputStream input;
    private final Vector queue = new Vector();
    private byte[] key;
    private int keyIn;
    private int keyOut;

    static {
        Static.regClass(65);
    }

    /** Opens the socket on a thread of its own, which then reads the frames. */
    public final synchronized void connect(final String host, final int port) {
        // At most one socket: a call while connected or still opening does nothing.
        if (connected || connecting) {
            return;
        }
        connecting = true;
        // Every new connection starts in the clear until the server's key frame comes.
        encrypted = false;
        new Thread() {
            public void run() {
                read(host, port);
            }
        }.start();
    }

    public final void send(Message message) {
        // Only queued; the run thread writes it once the key has come. Vector's methods are
        // synchronized.
        queue.addElement(message);
    }

    /** The send queue: flushed every 10 ms once the key has come. */
    public final void run() {
        while (connected) {
            // While encrypted is false the messages stay queued, so nothing goes out before the
            // key.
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
            connected = true;
            connecting = false;
            // The sending thread starts only after connected is set, or its loop would end at
            // once.
            new Thread(this).start();
            if (listener != null) {
                listener.onShow();
            }
            while (connected) {
                byte command = readByte();
                // Two bytes, high first: a length of 0 to 65535, e.g. 0x01 then 0x2C gives 300.
                int len = (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
                byte[] body = new byte[len];
                input.readFully(body);
                if (encrypted) {
                    for (int i = 0; i < len; i++) {
                        // The body goes on from the incoming key position where readByte left it
                        // after the header.
                        body[i] ^= key[keyIn++ % key.length];
                    }
                }
                // Only the first command 1 is the key; later ones reach the listener like any
                // other frame.
                if (command == 1 && !encrypted) {
                    // The key frame's body is a count byte n, then the n key bytes.
                    key = new byte[body[0]];
                    System.arraycopy(body, 1, key, 0, key.length);
                    // Both directions restart at key position 0.
                    keyIn = keyOut = 0;
                    encrypted = true;
                } else if (listener != null) {
                    listener.onMessage(new Message(command, body));
                }
            }
        } catch (Exception e) {
            System.out.println("connection closed: " + e);
        }
        // Reached on any read error or the end of the stream.
        close();
    }

    private byte readByte() throws IOException {
        byte b = input.readByte();
        // Every incoming byte, header included, uses the next key position.
        return encrypted ? (byte) (b ^ key[keyIn++ % key.length]) : b;
    }

    private synchronized void write(Message message) {
        System.out.println("Send message command=" + message.command);
        byte[] body = message.getPayload();
        byte[] frame = new byte[3 + body.length];
        frame[0] = message.command;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        System.arraycopy(body, 0, frame, 3, body.length);
        for (int i = 0; i < frame.length; i++) {
            // The whole frame, header included, is XORed; with a 4-byte key the fifth byte sent
            // uses key[0] again.
            frame[i] ^= key[keyOut++ % key.length];
        }
        try {
            output.write(frame);
            output.flush();
        } catch (Exception e) {
        }
    }

    public final void close() {
        // onHide is sent only if the connection had been open, not for an attempt that failed.
        boolean wasConnected = connected;
        connected = false;
        connecting = false;
        encrypted = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
        }
        socket = null;
        output = null;
        input = null;
        if (wasConnected && listener != null) {
            listener.onHide();
        }
    }
}
