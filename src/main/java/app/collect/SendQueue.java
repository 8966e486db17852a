package app.collect;

import java.util.Vector;

/**
 * The messages waiting to be written; they leave only once the connection has its key.
 */
public final class SendQueue implements Runnable {
	private final Connection owner;
	private final Vector queue = new Vector();

	public SendQueue(Connection owner) {
		this.owner = owner;
	}

	public final void enqueue(Message message) {
		queue.addElement(message);
	}

	public final void run() {
		while (owner.open) {
			if (owner.encrypted) {
				// Rechecks encrypted before each message, so sending stops as soon as the key is
				// lost.
				while (queue.size() > 0 && owner.encrypted) {
					Message m = (Message) queue.elementAt(0);
					queue.removeElementAt(0);
					owner.writeMessage(m);
				}
			}
			try {
				// Polls every 10 ms until the connection closes; queued messages wait in the
				// meantime.
				Thread.sleep(10L);
			} catch (InterruptedException e) {
			}
		}
	}
}
