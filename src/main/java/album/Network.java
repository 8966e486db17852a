/*
 * Runs one socket session. connect starts a ConnectTask thread, handleEvent queues packets on a
 * MessageQueueWorker, and that worker's loop calls writeMessage through writeMessageFor. Each
 * frame is a command byte, a two-byte big-endian length and the payload; while encrypted is set,
 * every one of those bytes is XORed with cipherKey at a rolling position. Incoming bytes go
 * through decodeFor, which keeps its own key position. close clears the key state and the running
 * flags, which also stops the worker's loop.
 */
package album;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

public final class Network implements EventListener {

    private static Network instance;

    public static Network getInstance() {
        return instance;
    }
    private SocketConnection socket;
    private DataOutputStream output;
    public DataInputStream input;
    private final MessageQueueWorker sendQueue;
    private Thread connectThread;
    public Thread readThread;
    public ScreenListener listener;
    /**
     * Running byte count added per message; close does not reset it.
     */
    private int bytesSent;
    public int bufferSize;
    public boolean running;
    public boolean connecting;
    /**
     * Selects XOR framing in writeMessage and lets the send queue flush; connect resets it to
     * false.
     */
    boolean encrypted;
    public byte cipherKey[];
    /**
     * Key position for incoming bytes, advanced by decodeFor.
     */
    private byte keyOffset;
    /**
     * Key position for outgoing bytes, advanced by encode, so sending and receiving never shift
     * each other's key stream.
     */
    private byte keyPos;
    public static boolean ready;

    static {
        Static.regClass(65);
        // Builds the shared instance at class load; clearStatics drops it and initStatics can
        // rebuild it.
        initStatics();
    }

    public final void connect(String host, int port) {
        // A call made while a session runs or is still connecting is dropped, so a repeat call
        // does not start a second ConnectTask.
        if (!running && !connecting) {
            encrypted = false;
            socket = null;
            connectThread = new Thread(new ConnectTask(this, host, port));
            connectThread.start();
        }
    }

    public final void handleEvent(Packet packet) {
        sendQueue.enqueue(packet);
    }

    /**
     * Synchronized so frames do not interleave and keyPos advances in write order. Unencrypted,
     * command 3 with a 2-byte payload writes 03, 00, 02 and then the two bytes. Any I/O exception
     * drops the message silently.
     */
    private synchronized void writeMessage(Packet packet) {
        System.out.println("Send mesage command=" + packet.command);
        byte payload[] = packet.getPayload();
        try {
            if (encrypted) {
                output.writeByte(encode(packet.command));
            } else {
                output.writeByte(packet.command);
            }
            if (payload != null) {
                int len = payload.length;
                // The key is consumed in frame order (command, high length byte, low length byte,
                // then payload), so the reader must decode in that same order.
                if (encrypted) {
                    output.writeByte(encode((byte) (len >> 8)));
                    output.writeByte(encode((byte) len));
                } else {
                    output.writeShort(len);
                }
                if (encrypted) {
                    for (int i = 0; i < payload.length; i++) {
                        // The payload array is overwritten with its encoded bytes before it is
                        // written.
                        payload[i] = encode(payload[i]);
                    }

                }
                output.write(payload);
                bytesSent += 5 + payload.length;
            } else {
                // A missing payload still sends a zero length, so every frame keeps its three-byte
                // header.
                if (encrypted) {
                    output.writeByte(encode((byte) 0));
                    output.writeByte(encode((byte) 0));
                } else {
                    output.writeShort(0);
                }
                bytesSent += 5;
            }
            output.flush();
            return;
        } catch (Exception e) {
            return;
        }
    }

    // XORs one outgoing byte with the rolling key
    private byte encode(byte b) {
        byte out = (byte) ((cipherKey[keyPos++] & 0xff) ^ (b & 0xff));
        // With a 4-byte key, keyPos runs 0, 1, 2, 3, reaches 4 and wraps to 0 for the next byte.
        if (keyPos >= cipherKey.length) {
            keyPos %= cipherKey.length;
        }
        return out;
    }

    public final void disconnect() {
        close();
    }

    private void close() {
        // Clearing the key and both positions makes the next session's cipher start at offset 0.
        cipherKey = null;
        keyOffset = 0;
        keyPos = 0;
        try {
            // Clearing running ends MessageQueueWorker's loop at its next check.
            running = false;
            connecting = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                input = null;
            }
            readThread = null;
            System.gc();
            return;
        } catch (Exception e) {
            return;
        }
    }
    // ---- Static accessors used by the connection and send-queue helpers ----

    static SocketConnection getSocket(Network network) {
        return network.socket;
    }
    static void setSocket(Network network, SocketConnection value) {
        network.socket = value;
    }
    static void setOutput(Network network, DataOutputStream value) {
        network.output = value;
    }
    static MessageQueueWorker getSendQueue(Network network) {
        return network.sendQueue;
    }
    static void writeMessageFor(Network network, Packet packet) {
        network.writeMessage(packet);
    }
    static void closeFor(Network network) {
        network.close();
    }

    // XORs one incoming byte with the rolling key, tracked separately from the outgoing position
    static byte decodeFor(Network network, byte b) {
        byte out = (byte) ((network.cipherKey[network.keyOffset++] & 0xff) ^ (b & 0xff));
        // Wraps exactly as encode does, using keyOffset instead of keyPos.
        if (network.keyOffset >= network.cipherKey.length) {
            network.keyOffset %= network.cipherKey.length;
        }
        return out;
    }

    // ---- Static state setup and teardown ----

    public static void initStatics() {
        // Replaces any earlier instance without closing its connection.
        instance = new Network();
    }

    public static void clearStatics() {
        instance = null;
        ready = false;
    }

    public Network() {
        // cipherKey starts null, so encode and decodeFor must not run until a key is assigned.
        cipherKey = null;
        // The queue keeps this instance, so its loop reads this object's running and encrypted
        // flags.
        sendQueue = new MessageQueueWorker(this);
    }
}
