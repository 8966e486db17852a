/*
 * Buffers outgoing packets for one Network and writes them from its run loop, oldest first. The
 * loop polls every 10 ms while the owner's running flag is set, and ends for good once the flag
 * clears or any exception escapes.
 */
package album;

import java.util.Vector;

public final class MessageQueueWorker implements Runnable {

    private Network owner;
    private final Vector queue;

    public MessageQueueWorker(Network owner) {
        this.owner = owner;
        queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        queue.addElement(packet);
    }

    public final void run() {
        try {
            while (owner.running) {
                // Queued packets are only flushed once the connection uses the key
                if (owner.encrypted) {
                    // The socket write happens on this loop, so enqueue only appends and never
                    // waits on the network.
                    while (queue.size() > 0) {
                        Network.writeMessageFor(owner, (Packet) queue.elementAt(0));
                        queue.removeElementAt(0);
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
