/*
 * Receives Packet events plus start, stop and pause lifecycle calls.
 */
package album;

public interface ScreenListener {
	void onEvent(Packet packet);

	void start();

	void stop();

	void pause();
}
