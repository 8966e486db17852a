package album;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the socket of a Network and starts its send queue and its reader. The listener hears
 * start when connected and stop when the connection failed.
 */
public final class ConnectTask implements Runnable {

	private final Network network;
	private final String host;
	private final int port;

	public ConnectTask(Network network, String host, int port) {
		this.network = network;
		this.host = host;
		this.port = port;
	}

	public final void run() {
		// Marks that a connection is in progress; it is cleared here only after both threads have
		// started.
		network.connecting = true;
		try {
			SocketConnection socket = (SocketConnection) Connector.open("socket://" + host + ":" + port);
			Network.setSocket(network, socket);
			Network.setOutput(network, socket.openDataOutputStream());
			network.input = socket.openDataInputStream();
			network.running = true;
			new Thread(Network.getSendQueue(network)).start();
			network.readThread = new Thread(new NetworkReader(network));
			network.readThread.start();
			network.connecting = false;
			if (network.listener != null) {
				// The listener hears start only after the send and read threads are running.
				network.listener.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a bad host, closes the network before the listener hears
			// stop.
			Network.closeFor(network);
			if (network.listener != null) {
				network.listener.stop();
			}
		}
	}
}
