/*
 * Buffers outgoing messages and, on whatever thread runs it, writes them in order through the
 * client while the client stays connected, polling every 10 ms. Messages wait while the connection
 * is unencrypted. Once connected turns false the loop ends, and anything still queued stays
 * unsent.
 */
package app.game2;

import java.util.Vector;

/**
 * Outbound message queue that buffers messages and, while connected,
 * sends them once the connection is encrypted.
 */
public final class SendQueue implements Runnable {

    private final Vector queue;
    private SocketClient client;

    public SendQueue(SocketClient socketClient) {
        this.client = socketClient;
        this.queue = new Vector();
    }

    public final void enqueue(Message msg) {
        queue.addElement(msg);
    }

    public final void run() {
        try {
            while (client.connected) {
                if (client.encrypted) {
                    while (queue.size() > 0) {
                        SocketClient.sendViaInstance(client, (Message) queue.elementAt(0));
                        // The head is removed only after it is written, so it stays first in line
                        // until it has been sent.
                        queue.removeElementAt(0);
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
        }
    }
}
