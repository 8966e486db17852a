package album;

/**
 * The game clock, started when the canvas is created.
 */
public final class Timer {

	public static final Timer instance = new Timer();
	public long startTime;

	public final void init() {
		// Wall-clock milliseconds; stays 0 until init runs.
		startTime = System.currentTimeMillis();
	}
}
