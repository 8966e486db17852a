/*
 * Runs on its own thread: it connects the client, then loops reading frames of a command byte, a
 * two-byte big-endian length and a body. Each byte is decoded once encryption is on, and the loop
 * runs until the client is disconnected or a read fails.
 */
package app.game2;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the client's socket, starts its send queue and reads the frames that come: the first is
 * the key (command 1), which turns encryption on; every later one goes to the client's listener.
 * When the socket fails or closes, the client is reset.
 */
public final class ConnectTask implements Runnable {
    private final SocketClient client;
    private final String host;
    private final int port;

    public ConnectTask(SocketClient client, String host, int port) {
        this.client = client;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        try {
            SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
            SocketClient.setSocket(client, socket);
            SocketClient.setOutput(client, socket.openDataOutputStream());
            client.input = socket.openDataInputStream();
            client.readThread = Thread.currentThread();
            client.connected = true;
            // The send queue thread starts only after both streams are set and connected is true.
            new Thread(SocketClient.getSendQueue(client)).start();
            while (client.connected) {
                byte command = readByte();
                // Length bytes 0x01 0x2C give 300; the masks keep sign extension from making high
                // bytes negative.
                int len = (readByte() & 0xFF) << 8 | (readByte() & 0xFF);
                byte[] body = new byte[len];
                client.input.readFully(body);
                if (client.encrypted) {
                    for (int i = 0; i < len; i++) {
                        body[i] = SocketClient.decryptWith(client, body[i]);
                    }
                }
                // Only the first key frame is taken; once encrypted, a command-1 frame goes to the
                // listener like any other frame.
                if (command == 1 && !client.encrypted) {
                    // The first body byte is the key length, and the key bytes follow it.
                    byte[] key = new byte[body[0]];
                    System.arraycopy(body, 1, key, 0, key.length);
                    client.key = key;
                    client.encrypted = true;
                } else if (client.listener != null) {
                    client.listener.onEvent(new Message(command, body));
                }
            }
        } catch (Exception e) {
            System.out.println("connection closed: " + e);
        }
        // Reached both after a clean exit from the loop and after any exception.
        SocketClient.resetInstance(client);
    }

    private byte readByte() throws IOException {
        byte b = client.input.readByte();
        return client.encrypted ? SocketClient.decryptWith(client, b) : b;
    }
}
