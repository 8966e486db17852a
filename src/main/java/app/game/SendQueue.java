/*
 * Runs as a background loop that writes queued messages through SocketClient in FIFO order while
 * the owner is connected. It polls every 10 ms. Messages stay queued until the owner's encrypted
 * flag is set. Any exception ends the loop without a report.
 */
package app.game;

import java.util.Vector;

public final class SendQueue implements Runnable {
	private SocketClient owner;
	private final Vector messages;

	public SendQueue(SocketClient client) {
		this.owner = client;
		this.messages = new Vector();
	}

	public final void enqueue(Message command) {
		this.messages.addElement(command);
	}

	public final void run() {
		try {
			while (this.owner.connected) {
				// queued messages are held back until the owner switches to encrypted mode
				if (this.owner.encrypted) {
					while (this.messages.size() > 0) {
						SocketClient.sendMessageTo(this.owner, (Message) this.messages.elementAt(0));
						// The head is removed only after it is written, so each message leaves the
						// queue once its send call returns.
						messages.removeElementAt(0);
					}
				}

				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
		} catch (Exception e) {
		}
	}
}
