/*
 * A single-method callback that is handed one incoming Packet to handle.
 */
package album;

public interface EventListener {
	void handleEvent(Packet packet);
}
