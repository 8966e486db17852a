/*
 * Sends game messages over a TCP socket. send only queues a message in a SendQueue tied to this
 * client, and that queue's run loop later writes it through writePacket. connect starts a
 * ConnectTask on a new thread unless the client is already connected or blocked. Each frame is a
 * command byte, then a two-byte big-endian payload length, then the payload. When encrypted is
 * set, those bytes are XORed with key, and decryptWith applies the same XOR to incoming bytes
 * using a separate cursor. Package-level static accessors expose the socket, output stream, queue,
 * reset and decryption to other classes in the package.
 */
package app.game2;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

/**
 * TCP socket client for the game protocol.
 * When encryption is enabled, every byte is XORed with a repeating key,
 * using separate cursors for sending and receiving.
 */
public final class SocketClient implements EventListener {

    /**
     * Shared client created in initStatics and dropped in clearStatics.
     */
    private static SocketClient instance;

    private DataOutputStream output;
    private final SendQueue sendQueue;
    private Thread connectThread;

    public int status;
    public ScreenListener listener;
    private SocketConnection socket;

    public DataInputStream input;
    public Thread readThread;

    public boolean connected;
    boolean encrypted;
    public boolean blocked;

    public byte[] key;
    /**
     * keyIndex is the key position for incoming bytes and keyCursor the position for outgoing
     * ones; each wraps to 0 at key.length.
     */
    private byte keyIndex;
    private byte keyCursor;

    /**
     * Running total that writePacket adds to after each frame is written.
     */
    private int bytesSent;

    public static boolean debug;

    static {
        Static.regClass(65);
        initStatics();
    }

    public SocketClient() {
        this.key = null;
        this.sendQueue = new SendQueue(this);
    }

    public static SocketClient getInstance() {
        return instance;
    }

    public final void connect(String host, int port) {
        if (connected || blocked) {
            return;
        }
        // A new connection starts unencrypted, so the SendQueue holds queued messages until
        // encrypted is set.
        encrypted = false;
        socket = null;
        connectThread = new Thread(new ConnectTask(this, host, port));
        connectThread.start();
    }

    public final void send(Message msg) {
        sendQueue.enqueue(msg);
    }

    /**
     * Synchronized so frames from different threads cannot interleave and keyCursor advances in
     * the same order the bytes are written.
     */
    private synchronized void writePacket(Message msg) {
        System.out.println("Send mesage command=" + msg.command);
        byte[] bytes = msg.getPayload();
        try {
            if (encrypted) {
                output.writeByte(encrypt(msg.command));
            } else {
                output.writeByte(msg.command);
            }
            if (bytes != null) {
                int len = bytes.length;
                if (encrypted) {
                    // Length goes high byte first, matching writeShort's order; e.g. 300 is sent
                    // as 1 then 44, each XORed with the next key byte.
                    output.writeByte(encrypt((byte) (len >> 8)));
                    output.writeByte(encrypt((byte) len));
                } else {
                    output.writeShort(len);
                }
                if (encrypted) {
                    for (int i = 0; i < bytes.length; i++) {
                        // The payload is XORed inside the array returned by getPayload before it
                        // is written.
                        bytes[i] = encrypt(bytes[i]);
                    }
                }
                output.write(bytes);
                bytesSent += 5 + bytes.length;
            } else {
                // No payload is sent as a zero length with nothing after it.
                output.writeShort(0);
                bytesSent += 5;
            }
            output.flush();
        } catch (Exception e) {
        }
    }

    /**
     * Example: with a 3-byte key the cursor goes 0, 1, 2 and then back to 0; plain 0x41 with key
     * byte 0x0F gives 0x4E.
     */
    private byte encrypt(byte b) {
        int plain = b & 0xFF;
        int xor = key[keyCursor++] & 0xFF;
        byte result = (byte) (plain ^ xor);
        if (keyCursor >= key.length) {
            keyCursor %= key.length;
        }
        return result;
    }

    public final void close() {
        reset();
    }

    private void reset() {
        // Clearing the key and both cursors means the next session's key is applied from position
        // 0 in both directions.
        key = null;
        keyCursor = 0;
        keyIndex = 0;
        try {
            connected = false;
            blocked = false;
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
        } catch (Exception e) {
        }
    }

    // --- Static accessors ---

    static SocketConnection getSocket(SocketClient client) {
        return client.socket;
    }

    static void setSocket(SocketClient client, SocketConnection conn) {
        client.socket = conn;
    }

    static void setOutput(SocketClient client, DataOutputStream out) {
        client.output = out;
    }

    static SendQueue getSendQueue(SocketClient client) {
        return client.sendQueue;
    }

    static void sendViaInstance(SocketClient client, Message msg) {
        client.writePacket(msg);
    }

    static void resetInstance(SocketClient client) {
        client.reset();
    }

    /**
     * Mirror of encrypt for incoming bytes, using keyIndex so reading and sending keep their own
     * key positions.
     */
    static byte decryptWith(SocketClient client, byte b) {
        int plain = b & 0xFF;
        int xor = client.key[client.keyIndex++] & 0xFF;
        byte result = (byte) (plain ^ xor);
        if (client.keyIndex >= client.key.length) {
            client.keyIndex %= client.key.length;
        }
        return result;
    }

    public static void initStatics() {
        instance = new SocketClient();
    }

    public static void clearStatics() {
        instance = null;
        debug = false;
    }
}
