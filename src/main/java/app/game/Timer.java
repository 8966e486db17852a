package app.game;

/**
 * Lock that a waiting thread sleeps on; the canvas loop notifies it every 20 frames.
 */
public final class Timer {
	/**
	 * A thread must hold this monitor, in a synchronized block, to wait on it or notify it.
	 */
	public static final Object lock = new Object();
}
