package unnamed;

/**
 * The monitor that a waiting thread blocks on until the canvas loop wakes it.
 */
public final class Lock {

	/**
	 * Final and shared, so the waiting and the waking thread always use the same monitor.
	 */
	public static final Object monitor = new Object();
}
